/*
 * Bridges a PendingCall to a task. When the call's status listener fires and the status passes
 * l(), the result is fetched with await and a zero timeout, and the converter maps it to the
 * task's value. Otherwise the task fails with the exception StatusExceptions builds from that
 * status.
 */
package app.playservices;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

import commonapi.CallResult;
import commonapi.PendingCall;
import tasks.TaskResultSource;

final class ResultCallbackAdapter implements PendingCall.StatusListener {
    final PendingCall client;
    final TaskResultSource taskSource;
    final ResultConversions.ResultConverter converter;
    final ResultHandler fallback;

    ResultCallbackAdapter(PendingCall client, TaskResultSource taskSource, ResultConversions.ResultConverter converter, ResultHandler fallback) {
        this.client = client;
        this.taskSource = taskSource;
        this.converter = converter;
        this.fallback = fallback;
    }

    @Override // commonapi.PendingCall.StatusListener
    public final void onComplete(Status status) {
        if (status.l()) {
            CallResult result = this.client.await(0L, TimeUnit.MILLISECONDS);
            this.taskSource.setResult(this.converter.convert(result));
        } else {
            this.taskSource.setException(StatusExceptions.fromStatus(status));
        }
    }
}
