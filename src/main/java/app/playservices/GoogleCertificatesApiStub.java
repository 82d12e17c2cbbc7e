/*
 * Base stub for IGoogleCertificatesApi whose asInterface turns a binder into the interface: null
 * gives null, a binder whose local interface already implements GoogleCertificatesApi is returned
 * as is, and any other binder is wrapped in GoogleCertificatesApiProxy.
 */
package app.playservices;

import android.os.IBinder;
import android.os.IInterface;

import binderbase.BaseStub;

public abstract class GoogleCertificatesApiStub extends BaseStub implements GoogleCertificatesApi {
    public static GoogleCertificatesApi asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
        if (localInterface instanceof GoogleCertificatesApi) {
            return (GoogleCertificatesApi) localInterface;
        }
        return new GoogleCertificatesApiProxy(binder);
    }

    protected GoogleCertificatesApiStub() {
        super(null);
    }
}
