package io.flutter.plugin.common;

import android.content.Intent;

/**
 * Interface for receiving Android intents.
 */
public interface IntentResultHandler {
    /**
     * Handles the given intent.
     *
     * @param intent the intent to handle.
     * @return {@code true} if the intent was handled by this listener.
     */
    boolean handleIntent(Intent intent);
}
