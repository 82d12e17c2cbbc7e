/*
 * Client proxy for IGoogleCertificatesApi built on BaseProxy. Each method gets a request parcel
 * from obtainRequest, writes its arguments and sends it with transactWithReply under its own code:
 * 6, 5, 7 or 8. It then reads the single result and recycles the reply before returning. The codes
 * and argument order must match what the service side expects.
 */
package app.playservices;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binderbase.BaseProxy;
import binderbase.ParcelCodec;
import gmscommon.CertificateLookupQuery;
import gmscommon.CertificateQuery;
import gmscommon.CertificateQueryResult;
import wrapper.IObjectWrapper;

public final class GoogleCertificatesApiProxy extends BaseProxy implements GoogleCertificatesApi {
    GoogleCertificatesApiProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    @Override // app.playservices.GoogleCertificatesApi
    public final CertificateQueryResult getCertificates(CertificateQuery query) throws RemoteException {
        // The reply is recycled only after the result has been read from it, since the returned
        // object is built from the reply's data.
        Parcel request = obtainRequest();
        ParcelCodec.writeTypedObject(request, query);
        Parcel reply = transactWithReply(6, request);
        CertificateQueryResult result = (CertificateQueryResult) ParcelCodec.readTypedObject(reply, CertificateQueryResult.CREATOR);
        reply.recycle();
        return result;
    }

    @Override // app.playservices.GoogleCertificatesApi
    public final boolean verifyCertificate(CertificateLookupQuery query, IObjectWrapper objectWrapper) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelCodec.writeTypedObject(request, query);
        // The query is written before the wrapper, and the remote side reads them in that order.
        ParcelCodec.writeStrongInterface(request, objectWrapper);
        Parcel reply = transactWithReply(5, request);
        boolean result = ParcelCodec.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override // app.playservices.GoogleCertificatesApi
    public final boolean isCertificateAllowed() throws RemoteException {
        Parcel request = obtainRequest();
        Parcel reply = transactWithReply(7, request);
        boolean result = ParcelCodec.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override // app.playservices.GoogleCertificatesApi
    public final CertificateQueryResult getCertificatesV2(CertificateQuery query) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelCodec.writeTypedObject(request, query);
        Parcel reply = transactWithReply(8, request);
        CertificateQueryResult result = (CertificateQueryResult) ParcelCodec.readTypedObject(reply, CertificateQueryResult.CREATOR);
        reply.recycle();
        return result;
    }
}
