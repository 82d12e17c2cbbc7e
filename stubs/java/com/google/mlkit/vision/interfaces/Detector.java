// Stand-in for ML Kit's Detector interface: a detector whose results have type DetectionResultT.
package com.google.mlkit.vision.interfaces;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;

public interface Detector<DetectionResultT> extends Closeable {
    /** Detects in the image; the task completes with what was found. */
    Task<DetectionResultT> process(InputImage image);

    @Override
    void close();
}
