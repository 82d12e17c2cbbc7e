/*
 * Starts, caches and tears down Flutter engines keyed by string ids, through a single lazily built
 * manager instance. The constructor starts loading the Flutter runtime. Each init method waits for
 * that loading to finish, then creates and starts an engine only if the shared FlutterEngineCache
 * holds none for the id, running either the default Dart entry point or a demo one.
 * removeCachedEngine destroys an engine and drops its id from the cache, so a later init with that
 * id builds a fresh engine.
 */
package app.flutter.bridge;

import io.flutter.FlutterInjector;
import io.flutter.Log;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;

import android.content.Context;

import com.zennolor.ACCsmart.ui.MainApplication;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterEngineManager {
    public final String tag = getClass().getSimpleName();

    /**
     * Runs once, from the holder below. MainApplication must already exist to supply the context,
     * and startInitialization only begins the loading, leaving its completion to the init methods.
     */
    private FlutterEngineManager() {
        Context context = MainApplication.getInstance().getApplicationContext();
        // Flutterローダーを初期化しておく
        FlutterInjector.instance().flutterLoader().startInitialization(context);
    }

    /**
     * The JVM initializes this holder, and so builds the manager, on the first getInstance call;
     * class-initialization locking keeps that to one instance across threads.
     */
    private abstract static class InstanceHolder {
        private final static FlutterEngineManager instance = new FlutterEngineManager();

        static FlutterEngineManager getInstance() {
            return instance;
        }
    }

    public static FlutterEngineManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public FlutterEngine getCachedEngine(String engineId) {
        return FlutterEngineCache.getInstance().get(engineId);
    }

    /**
     * Engineを起動し、キャッシュする。
     *
     * @param engineId cache id
     */
    public void initEngine(String engineId) {
        Log.d(tag, "initEngine() " + engineId);
        Context context = MainApplication.getInstance().getApplicationContext();
        FlutterLoader activityUtil = FlutterInjector.instance().flutterLoader();
        // Blocks until the loading begun in the constructor has finished, which must happen before
        // any FlutterEngine is created.
        activityUtil.ensureInitializationComplete(context, null);
        // An engine already cached under this id is left untouched, so repeated calls neither
        // restart Dart nor replace the engine.
        if (FlutterEngineCache.getInstance().get(engineId) == null) {
            Log.d(tag, "flutter Engine " + engineId + " is null so create engine ");
            FlutterEngine engine = new FlutterEngine(context);
            engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
            FlutterEngineCache.getInstance().put(engineId, engine);
        }
    }

    /**
     * デモ用エントリポイントで Engine を作成し、キャッシュする
     *
     * @param engineId cache id
     */
    public void initEngineForDemo(String engineId) {
        Log.d(tag, "initEngineForDemo()");
        Context context = MainApplication.getInstance().getApplicationContext();
        FlutterLoader activityUtil = FlutterInjector.instance().flutterLoader();
        activityUtil.ensureInitializationComplete(context, null);
        if (FlutterEngineCache.getInstance().get(engineId) == null) {
            FlutterEngine engine = new FlutterEngine(MainApplication.getInstance().getApplicationContext());
            // Runs the demoEntryPoint function of the module's main.dart instead of main, from the
            // bundle path the loader found.
            engine.getDartExecutor().executeDartEntrypoint(
                    new DartExecutor.DartEntrypoint(
                            activityUtil.findAppBundlePath(),
                            "package:flutter_module/main.dart",
                            "demoEntryPoint"
                    )
            );
            FlutterEngineCache.getInstance().put(engineId, engine);
        }
    }

    /**
     * Engine キャッシュを破棄する
     */
    private void destroyCachedEngine(String engineId) {
        Log.d(tag, "destroyCachedEngine engineId:" + engineId);
        FlutterEngine engine = getCachedEngine(engineId);
        if (engine == null) {
            Log.d(tag, "engine cache is null so that destruction omitted.");
            return;
        }
        engine.destroy();
        Log.d(tag, "engine cache was destroyed.");
    }

    /**
     * Engine キャッシュを削除する
     */
    public void removeCachedEngine(String engineId) {
        Log.d(tag, "removeCachedEngine engineId:" + engineId);
        destroyCachedEngine(engineId);

        // destroyCachedEngine does not touch the cache, so a destroyed engine is still found here
        // and its id is removed next.
        if (getCachedEngine(engineId) != null) {
            Log.d(tag, "removed engineId:" + engineId);
            FlutterEngineCache.getInstance().remove(engineId);
        } else {
            Log.d(tag, "engine cache is already null. so removed engineId:" + engineId + " was omitted.");
        }
    }
}
