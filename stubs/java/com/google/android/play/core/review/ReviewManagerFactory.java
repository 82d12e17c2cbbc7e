// Stand-in for Play Core's ReviewManagerFactory (in-app review).
// The device has no Play Store unless the system property "standin.playstore.available" is "true":
// without it a review request fails with ReviewException code -1 (Play Store not found); with it
// the request is granted and the flow finishes at once without showing anything, as Play does when
// no review may be shown.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReviewManagerFactory {
    private static final int PLAY_STORE_NOT_FOUND = -1;

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
                if (Boolean.getBoolean("standin.playstore.available")) {
                    source.setResult(new ReviewInfo());
                } else {
                    source.setException(new ReviewException(PLAY_STORE_NOT_FOUND));
                }
                return source.getTask();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                TaskCompletionSource<Void> source = new TaskCompletionSource<>();
                source.setResult(null);
                return source.getTask();
            }
        };
    }
}
