package app.wifi.onboarding;

import C5.C_2;
import C5.n_2;
import R5.l_2;

public final class BooleanResultHandler implements l_2 {

    public final I5.k continuation;

    public BooleanResultHandler(I5.k continuation) {
        this.continuation = continuation;
    }

    @Override
    public Object invoke(Object value) {
        // The value must be a non-null Boolean; otherwise the cast throws before resuming.
        boolean result = (boolean) value;
        continuation.resumeWith(n_2.b(Boolean.valueOf(result)));
        return C_2.a;
    }

}
