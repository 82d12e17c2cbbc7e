/*
 * Holds a dynamic-links client, the app object and a provider. The two-argument constructor builds
 * its own DynamicLinksClient from the app, while the three-argument one accepts any client.
 */
package app.dynamiclinks;

import com.google.firebase.f_2;

import L1.a_2;
import app.playservices.q_2;

public class DynamicLinksRegistrar extends a_2 {
    private final com.google.android.gms.common.api.b_2 api;
    private final f_2 app;
    private final V1.b_2 tokenProvider;

    public DynamicLinksRegistrar(f_2 firebaseApp, V1.b_2 provider) {
        this(new DynamicLinksClient(firebaseApp.k()), firebaseApp, provider);
    }

    public DynamicLinksRegistrar(com.google.android.gms.common.api.b_2 api, f_2 firebaseApp, V1.b_2 provider) {
        this.api = api;
        this.app = (f_2) q_2.l(firebaseApp);
        this.tokenProvider = provider;
        // The provider is queried once during construction and the result is not kept.
        provider.get();
    }
}
