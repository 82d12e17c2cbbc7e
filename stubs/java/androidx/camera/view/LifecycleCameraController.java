// Stand-in for CameraX's LifecycleCameraController.
// A CameraController tied to a lifecycle owner: its camera runs while the owner is started. There
// is no camera lens: showToCamera (this stand-in's own entry, for the host that plays the phone)
// is what the lens sees, and each running camera hands it to its analyzer as a frame.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public final class LifecycleCameraController extends CameraController {
    private static final List<LifecycleCameraController> BOUND = new ArrayList<>();

    private LifecycleOwner lifecycleOwner;

    public LifecycleCameraController(Context context) {
        super(context);
    }

    public void bindToLifecycle(LifecycleOwner owner) {
        lifecycleOwner = owner;
        synchronized (BOUND) {
            BOUND.add(this);
        }
    }

    /** The picture in front of the lens: each camera whose owner is started takes it as a frame. */
    public static void showToCamera(Bitmap picture) {
        List<LifecycleCameraController> running = new ArrayList<>();
        synchronized (BOUND) {
            BOUND.removeIf(c -> c.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED);
            for (LifecycleCameraController c : BOUND) {
                if (c.lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    running.add(c);
                }
            }
        }
        for (LifecycleCameraController c : running) {
            c.analyze(picture);
        }
    }
}
