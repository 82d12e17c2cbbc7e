// Stand-in for CameraX's LifecycleCameraController.
// A CameraController tied to a lifecycle owner. There is no camera, so binding only records the
// owner and no frames come.
package androidx.camera.view;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public final class LifecycleCameraController extends CameraController {
    private LifecycleOwner lifecycleOwner;

    public LifecycleCameraController(Context context) {
        super(context);
    }

    public void bindToLifecycle(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }
}
