/*
 * Immutable holder of one flag: the nested Builder collects the value and the private constructor
 * copies it once, so a built config never changes.
 */
package initconfig;

/**
 * Start-up settings of the event tracking switch (consent.FlutterInitializer).
 */
public final class FlutterEngineConfig {

    private final boolean enabled;

    private FlutterEngineConfig(Builder builder) {
        this.enabled = builder.enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static final class Builder {
        /**
         * Defaults to false, so build() without setEnabled gives a disabled config.
         */
        private boolean enabled = false;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public FlutterEngineConfig build() {
            return new FlutterEngineConfig(this);
        }
    }
}
