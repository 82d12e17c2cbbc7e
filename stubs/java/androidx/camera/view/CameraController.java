// Stand-in for CameraX's CameraController.
// This build has no camera: the controller keeps its settings, analyzer and torch state; a picture
// shown to the camera (LifecycleCameraController.showToCamera) reaches its analyzer as one frame.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;

public abstract class CameraController {
    public static final int COORDINATE_SYSTEM_VIEW_REFERENCED = 1;

    private static final int TORCH_OFF = 0;
    private static final int TORCH_ON = 1;

    final Context context;
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TORCH_OFF);
    private boolean tapToFocusEnabled;
    private boolean pinchToZoomEnabled;
    private Executor analyzerExecutor;
    private ImageAnalysis.Analyzer analyzer;

    CameraController(Context context) {
        this.context = context;
    }

    public void setTapToFocusEnabled(boolean enabled) {
        tapToFocusEnabled = enabled;
    }

    public void setPinchToZoomEnabled(boolean enabled) {
        pinchToZoomEnabled = enabled;
    }

    public void setImageAnalysisAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
        this.analyzerExecutor = executor;
        this.analyzer = analyzer;
    }

    /** Hands the picture as one frame to the image analyzer, on the analyzer's executor. */
    void analyze(Bitmap picture) {
        if (analyzer == null) {
            return;
        }
        ImageAnalysis.Analyzer target = analyzer;
        ImageProxy frame = new ImageProxy() {
            @Override
            public Bitmap toBitmap() {
                return picture;
            }

            @Override
            public void close() {
            }
        };
        analyzerExecutor.execute(() -> target.analyze(frame));
    }

    public LiveData<Integer> getTorchState() {
        return torchState;
    }

    public void enableTorch(boolean torchEnabled) {
        torchState.setValue(torchEnabled ? TORCH_ON : TORCH_OFF);
    }
}
