/*
 * Runnable counterpart of ActionDisposable. When the base calls disposeValue, the held Runnable
 * runs, and its unchecked exceptions propagate unwrapped.
 */
package e5;

final class RunnableDisposable extends ReferenceDisposable {

    RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    protected void disposeValue(Object value) {
        runRunnable((Runnable) value);
    }

    /**
     * Run the actual runnable.
     * @param runnable the runnable to run
     */
    protected void runRunnable(Runnable runnable) {
        runnable.run();
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
