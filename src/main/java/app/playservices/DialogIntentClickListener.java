/*
 * Base for dialog button handlers that launch an intent: subclasses supply launch(), and onClick
 * runs it, then dismisses the dialog in finally, so it closes whether the launch succeeds or
 * throws. The factories pick the activity-based or host-based subclass.
 */
package app.playservices;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import apiinternal.ActivityResultHost;

public abstract class DialogIntentClickListener implements DialogInterface.OnClickListener {

    public static DialogIntentClickListener forActivity(Activity activity, Intent intent, int i) {
        return new ActivityResultIntentAction(intent, activity, i);
    }

    public static DialogIntentClickListener forHost(ActivityResultHost host, Intent intent, int i) {
        return new HostResultIntentAction(intent, host, 2);
    }

    protected abstract void launch();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            try {
                launch();
            } catch (ActivityNotFoundException unused) {
                Build.FINGERPRINT.contains("generic");
            }
        } finally {
            dialogInterface.dismiss();
        }
    }
}
