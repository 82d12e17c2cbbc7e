// Stand-in for CameraX's ImageAnalysis: its analyzer interface and coordinate-system constant.
package androidx.camera.core;

public final class ImageAnalysis {
    public static final int COORDINATE_SYSTEM_VIEW_REFERENCED = 1;

    private ImageAnalysis() {
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }
}
