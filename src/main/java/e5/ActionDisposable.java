/*
 * Passes an Action to the base class to hold. When the base calls disposeValue, the action runs,
 * and any throwable it raises goes through u5.d_2.f before the result is thrown.
 */
package e5;

import io.reactivex.rxjava3.functions.Action;

final class ActionDisposable extends ReferenceDisposable {

    ActionDisposable(Action action) {
        super(action);
    }

    @Override
    protected void disposeValue(Object value) {
        runAction((Action) value);
    }

    /**
     * Calls the action.
     * @param action the action to call
     */
    protected void runAction(Action action) {
        try {
            action.run();
        } catch (Throwable e) {
            throw u5.d_2.f(e);
        }
    }

    @Override
    public String toString() {
        return "ActionDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
