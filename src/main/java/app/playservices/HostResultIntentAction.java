/*
 * Dialog click action that asks an ActivityResultHost to start the stored intent for a result with
 * request code 2; with a null intent the click only dismisses the dialog, through the base class.
 */
package app.playservices;

import android.content.Intent;

import apiinternal.ActivityResultHost;

final class HostResultIntentAction extends DialogIntentClickListener {
    final Intent intent;
    final ActivityResultHost host;

    HostResultIntentAction(Intent intent, ActivityResultHost host, int requestCode) {
        super();
        this.intent = intent;
        this.host = host;
    }

    @Override // app.playservices.DialogIntentClickListener
    public final void launch() {
        Intent intent = this.intent;
        if (intent != null) {
            this.host.startActivityForResult(intent, 2);
        }
    }
}
