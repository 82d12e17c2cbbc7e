/*
 * Binder interface for certificate queries: two query methods returning a CertificateQueryResult,
 * a no-argument allowed check, and a verification taking a lookup query and an object wrapper;
 * each can throw RemoteException.
 */
package app.playservices;

import android.os.IInterface;
import android.os.RemoteException;

import gmscommon.CertificateLookupQuery;
import gmscommon.CertificateQuery;
import gmscommon.CertificateQueryResult;
import wrapper.IObjectWrapper;

public interface GoogleCertificatesApi extends IInterface {
    CertificateQueryResult getCertificates(CertificateQuery query) throws RemoteException;

    CertificateQueryResult getCertificatesV2(CertificateQuery query) throws RemoteException;

    boolean isCertificateAllowed() throws RemoteException;

    boolean verifyCertificate(CertificateLookupQuery query, IObjectWrapper objectWrapper) throws RemoteException;
}
