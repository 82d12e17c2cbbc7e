/*
 * Declares a static API descriptor named "DynamicLinks.API". Its factory builds a
 * DynamicLinksClientImpl, and the client type binds a Context to that descriptor.
 */
package app.dynamiclinks;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.c_2;

public class DynamicLinksClient extends com.google.android.gms.common.api.b_2 {
    private static final com.google.android.gms.common.api.a_2.g_2 clientBuilder = new com.google.android.gms.common.api.a_2.g_2();
    /**
     * The generic a method casts the options and delegates to create. create ignores the options
     * and passes the other arguments straight to the implementation constructor.
     */
    private static final com.google.android.gms.common.api.a_2.a_3 clientFactory = new com.google.android.gms.common.api.a_2.a_3() {
        @Override
        public com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper, p0.d_2 settings, Object options, c_2.a_2 callbacks, c_2.b_2 failedListener) {
            return create(context, looper, settings, (com.google.android.gms.common.api.a_2.d_2.a_3) options, callbacks, failedListener);
        }

        public DynamicLinksClientImpl create(Context context, Looper looper, p0.d_2 settings, com.google.android.gms.common.api.a_2.d_2.a_3 options, c_2.a_2 callbacks, c_2.b_2 failedListener) {
            return new DynamicLinksClientImpl(context, looper, settings, callbacks, failedListener);
        }
    };
    /**
     * Kept static, so every DynamicLinksClient shares the one descriptor and the one factory.
     */
    static final com.google.android.gms.common.api.a_2 API = new com.google.android.gms.common.api.a_2("DynamicLinks.API", clientFactory, clientBuilder);

    public DynamicLinksClient(Context context) {
        super(context, API, com.google.android.gms.common.api.a_2.d_2.y, com.google.android.gms.common.api.b_2.a_2.c);
    }
}
