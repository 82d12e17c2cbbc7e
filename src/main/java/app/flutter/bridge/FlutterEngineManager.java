package app.flutter.bridge;

import O3.d_2;

import android.content.Context;

import com.zennolor.ACCsmart.ui.MainApplication;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterEngineManager {
    public final String tag = getClass().getSimpleName();

    private FlutterEngineManager() {
        Context context = MainApplication.getInstance().getApplicationContext();
        // Flutterローダーを初期化しておく
        L3.a_2.e().c().m(context);
    }

    /**
     * The holder class is initialised on the first getInstance call, so the constructor runs once,
     * lazily, and the JVM makes that first creation thread-safe.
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
    public void initEngine2(String engineId) {
        L3.b_2.a(tag, "initEngine() " + engineId);
        // The application context keeps the cached engine, which outlives any single screen, from
        // holding on to an activity.
        Context context = MainApplication.getInstance().getApplicationContext();
        d_2 activityUtil = L3.a_2.e().c();
        activityUtil.f(context, null);
        // Creates only when the id is free; a repeat call with the same id keeps the existing
        // engine untouched.
        if (FlutterEngineCache.getInstance().get(engineId) == null) {
            L3.b_2.a(tag, "flutter Engine " + engineId + " is null so create engine ");
            FlutterEngine engine = new FlutterEngine(context);
            engine.getDartExecutor().h(M3.a_2.b_2.a());
            FlutterEngineCache.getInstance().put(engineId, engine);
        }
    }

    /**
     * デモ用エントリポイントで Engine を作成し、キャッシュする
     *
     * @param engineId cache id
     */
    public void initEngineForDemo2(String engineId) {
        L3.b_2.a(tag, "initEngineForDemo()");
        Context context = MainApplication.getInstance().getApplicationContext();
        d_2 activityUtil = L3.a_2.e().c();
        activityUtil.f(context, null);
        if (FlutterEngineCache.getInstance().get(engineId) == null) {
            FlutterEngine engine = new FlutterEngine(MainApplication.getInstance().getApplicationContext());
            // Both strings must match the Dart module exactly; a wrong library path or function
            // name is not checked here.
            engine.getDartExecutor().h(
                    new M3.a_2.b_2(
                            activityUtil.g(),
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
        L3.b_2.a(tag, "destroyCachedEngine engineId:" + engineId);
        FlutterEngine engine = getCachedEngine(engineId);
        if (engine == null) {
            L3.b_2.a(tag, "engine cache is null so that destruction omitted.");
            return;
        }
        engine.destroy();
        L3.b_2.a(tag, "engine cache was destroyed.");
    }

    /**
     * Engine キャッシュを削除する
     */
    public void removeCachedEngine(String engineId) {
        L3.b_2.a(tag, "removeCachedEngine engineId:" + engineId);
        // Destroys first, then looks the id up again; removal happens only while the id is still
        // cached, and an unknown id only produces log lines.
        destroyCachedEngine(engineId);

        if (getCachedEngine(engineId) != null) {
            L3.b_2.a(tag, "removed engineId:" + engineId);
            FlutterEngineCache.getInstance().remove(engineId);
        } else {
            L3.b_2.a(tag, "engine cache is already null. so removed engineId:" + engineId + " was omitted.");
        }
    }
}
