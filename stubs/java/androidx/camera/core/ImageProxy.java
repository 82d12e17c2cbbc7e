// Stand-in for CameraX's ImageProxy: one camera frame handed to an analyzer, closed after use.
package androidx.camera.core;

import android.graphics.Bitmap;

public interface ImageProxy extends AutoCloseable {
    /** The frame's picture. */
    Bitmap toBitmap();

    @Override
    void close();
}
