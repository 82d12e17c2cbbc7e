// Stand-in for the Flutter engine's FlutterFragmentActivity.
// A FragmentActivity that, on its first start as Flutter does when its FlutterFragment attaches,
// takes the engine from provideFlutterEngine, else from FlutterEngineCache under the intent's
// cached engine id, else makes its own, and hands it to configureFlutterEngine. No Flutter UI is
// rendered; the screen shows a plain empty view.
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterFragmentActivity extends FragmentActivity {
    static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    private FlutterEngine flutterEngine;
    private boolean destroyEngineWithActivity;

    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new CachedEngineIntentBuilder(FlutterFragmentActivity.class, cachedEngineId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (flutterEngine == null) {
            attachEngine();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null && destroyEngineWithActivity) {
            flutterEngine.destroy();
        }
        flutterEngine = null;
    }

    /** Hook for a subclass to supply the engine; null lets the intent's cached id or a new engine decide. */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    /** Hook for a subclass to register channels on the engine once it is attached. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    private void attachEngine() {
        FlutterEngine engine = provideFlutterEngine(this);
        if (engine != null) {
            destroyEngineWithActivity = false;
        } else {
            String cachedEngineId = getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
            if (cachedEngineId != null) {
                engine = FlutterEngineCache.getInstance().get(cachedEngineId);
                if (engine == null) {
                    throw new IllegalStateException("The requested cached FlutterEngine did not exist in the"
                            + " FlutterEngineCache: '" + cachedEngineId + "'");
                }
                destroyEngineWithActivity = getIntent().getBooleanExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, false);
            } else {
                engine = new FlutterEngine(this);
                engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
                destroyEngineWithActivity = true;
            }
        }
        flutterEngine = engine;
        configureFlutterEngine(engine);
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterFragmentActivity> activityClass;
        private final String cachedEngineId;

        public CachedEngineIntentBuilder(Class<? extends FlutterFragmentActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = engineId;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_CACHED_ENGINE_ID, cachedEngineId)
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, false);
        }
    }
}
