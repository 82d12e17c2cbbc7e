package callback;

import app.network.ResultCode;

/**
 * Receives the outcome of a cloud request: the result code and the parsed entity (null when the
 * request failed before a body was read).
 */
public interface ResponseCallback<T> {
    void onResult(ResultCode status, T result);
}
