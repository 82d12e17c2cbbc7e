// Stand-in for ML Kit's Detector interface: a detector whose results have type DetectionResultT.
package com.google.mlkit.vision.interfaces;

import java.io.Closeable;

public interface Detector<DetectionResultT> extends Closeable {
    @Override
    void close();
}
