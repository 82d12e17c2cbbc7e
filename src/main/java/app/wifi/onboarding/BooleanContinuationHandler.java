/*
 * Resumes a suspended coroutine from a callback: invoke unboxes its argument as a boolean and
 * hands it to the stored continuation as the result.
 */
package app.wifi.onboarding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class BooleanContinuationHandler implements Function1<Object, Object> {

    public final Continuation<? super Boolean> continuation;

    public BooleanContinuationHandler(Continuation<? super Boolean> continuation) {
        this.continuation = continuation;
    }

    @Override
    public Object invoke(Object value) {
        // A null or non-Boolean argument throws here, before the continuation resumes.
        boolean result = (boolean) value;
        continuation.resumeWith(Boolean.valueOf(result));
        return Unit.INSTANCE;
    }
}
