/*
 * Supplies the fixed values a DynamicLinksClientImpl reports: a service interface descriptor, a
 * second fixed string, and numbers passed to and returned from the base type. It also turns a
 * binder into an IDynamicLinksService through its Stub.
 */
package app.dynamiclinks;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.c_2;

import app.playservices.g_2;

public class DynamicLinksClientImpl extends g_2 {
    public DynamicLinksClientImpl(Context context, Looper looper, p0.d_2 settings, c_2.a_2 callbacks, c_2.b_2 failedListener) {
        super(context, looper, 131, settings, callbacks, failedListener);
    }

    @Override
    protected String E() {
        // Must match the descriptor that Stub.asInterface queries, or a same-process service
        // object would not be recognized and would be wrapped in a proxy.
        return "com.google.firebase.dynamiclinks.internal.IDynamicLinksService";
    }

    @Override
    protected String F() {
        return "com.google.firebase.dynamiclinks.service.START";
    }

    @Override
    public boolean S() {
        return true;
    }

    @Override
    protected IDynamicLinksService s(IBinder iBinder) {
        return IDynamicLinksService.Stub.asInterface(iBinder);
    }

    @Override
    public int n() {
        return 12451000;
    }
}
