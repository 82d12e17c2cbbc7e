/*
 * Factory methods for disposables. fromAction and fromRunnable reject null and wrap their
 * argument. empty returns h5.c_2.INSTANCE, and noOp wraps i5.a_2.b through fromRunnable.
 */
package e5;

import io.reactivex.rxjava3.functions.Action;

import java.util.Objects;

public interface Disposable {

    void dispose();

    boolean isDisposed();

    static Disposable empty() {
        return h5.c_2.INSTANCE;
    }

    static Disposable noOp() {
        return fromRunnable(i5.a_2.b);
    }

    static Disposable fromAction(Action run) {
        Objects.requireNonNull(run, "action is null");
        return new ActionDisposable(run);
    }

    static Disposable fromRunnable(Runnable run) {
        Objects.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }
}
