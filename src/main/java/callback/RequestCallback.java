package callback;

import app.network.ResultCode;

/**
 * Receives the outcome of the second (follow-up) request of a cloud call, and the end of a
 * polling sequence through onFinish.
 */
public interface RequestCallback<T> {
    void onResult(ResultCode status, T result);

    default void onFinish() {
    }
}
