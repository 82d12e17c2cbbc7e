package io.flutter.plugin.common;

import android.content.Intent;

/** Receiver of Android activity results. */
public interface ActivityResultListener {
    /**
     * Handler for receiving the result from an Android activity.
     *
     * @param requestCode the request code
     * @param resultCode the result code
     * @param data the result data
     * @return {@code true} if the result was handled by this listener.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
