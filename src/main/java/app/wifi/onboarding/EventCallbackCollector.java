/*
 * Forwards each value emitted by a Kotlin flow to a three-argument callback, spreading the
 * Triple's first, second and third components into its parameters in that order.
 */
package app.wifi.onboarding;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

public final class EventCallbackCollector implements FlowCollector<Object> {

    @SuppressWarnings("rawtypes")
    public final Function3 callback;

    @SuppressWarnings("rawtypes")
    public EventCallbackCollector(Function3 callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        // Every emitted value must be a Triple; any other type throws ClassCastException.
        Triple<?, ?, ?> cb = (Triple<?, ?, ?>) value;
        callback.invoke(cb.getFirst(), cb.getSecond(), cb.getThird());
        // Returns Unit at once without suspending, so each emit finishes when the callback
        // returns; the callback's own result is dropped.
        return Unit.INSTANCE;
    }

}
