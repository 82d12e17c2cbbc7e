/*
 * Dialog click action that starts the stored intent for a result from the stored activity with the
 * stored request code; with a null intent the click only dismisses the dialog, through the base
 * class.
 */
package app.playservices;

import android.app.Activity;
import android.content.Intent;

final class ActivityResultIntentAction extends DialogIntentClickListener {
    final Intent intent;
    final Activity activity;
    final int requestCode;

    ActivityResultIntentAction(Intent intent, Activity activity, int i) {
        super();
        this.intent = intent;
        this.activity = activity;
        this.requestCode = i;
    }

    @Override // app.playservices.DialogIntentClickListener
    public final void launch() {
        Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
