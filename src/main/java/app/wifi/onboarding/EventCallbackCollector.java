package app.wifi.onboarding;

import C5.C_2;
import C5.r_2;
import R5.q_2;
import p7.j;

public final class EventCallbackCollector implements j {

    public final q_2 callback;

    public EventCallbackCollector(q_2 callback) {
        this.callback = callback;
    }

    @Override
    public Object emit(Object value, I5.e_2 continuation) {
        // Every emitted value must be an r_2; any other type throws ClassCastException.
        r_2 cb = (r_2) value;
        callback.invoke(cb.d(), cb.e(), cb.f());
        return C_2.a;
    }

}
