// Stand-in for Google Play services Tasks: listener told when a Task finishes, successful or not.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
