// Stand-in for CameraX's MlKitAnalyzer.
// Runs ML Kit detectors on camera frames, one after the other, and hands their results to the
// consumer on the given executor.
package androidx.camera.mlkit.vision;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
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
        detect(image, InputImage.fromBitmap(image.toBitmap(), 0), 0, new HashMap<>());
    }

    /** Runs detector index on the frame, then the next; after the last one the frame is closed. */
    private void detect(ImageProxy image, InputImage input, int index, Map<Detector<?>, Object> values) {
        if (index == detectors.size()) {
            image.close();
            executor.execute(() -> consumer.accept(new Result(values)));
            return;
        }
        Detector<?> detector = detectors.get(index);
        detector.process(input).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                values.put(detector, task.getResult());
            }
            detect(image, input, index + 1, values);
        });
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
