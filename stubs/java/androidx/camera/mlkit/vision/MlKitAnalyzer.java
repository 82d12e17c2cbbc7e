// Stand-in for CameraX's MlKitAnalyzer.
// Runs ML Kit detectors on camera frames and hands their results to the consumer on the given
// executor. No ML Kit model ships with this build, so a frame that arrives is closed without
// detection and no result is delivered.
package androidx.camera.mlkit.vision;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import com.google.mlkit.vision.interfaces.Detector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class MlKitAnalyzer implements ImageAnalysis.Analyzer {
    private final List<Detector<?>> detectors;
    private final int targetCoordinateSystem;
    private final Executor executor;
    private final Consumer<Result> consumer;

    public MlKitAnalyzer(List<Detector<?>> detectors, int targetCoordinateSystem, Executor executor,
                         Consumer<Result> consumer) {
        this.detectors = new ArrayList<>(detectors);
        this.targetCoordinateSystem = targetCoordinateSystem;
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    public void analyze(ImageProxy image) {
        image.close();
    }

    public static final class Result {
        private final Map<Detector<?>, Object> values;

        Result(Map<Detector<?>, Object> values) {
            this.values = Collections.unmodifiableMap(values);
        }

        @SuppressWarnings("unchecked")
        public <T> T getValue(Detector<T> detector) {
            return (T) values.get(detector);
        }
    }
}
