/*
 * Binder stub for the IGmsCallbacks descriptor that unmarshals incoming transactions and hands
 * them to three callback methods. Codes 1, 2 and 3 each read a status int and then their arguments
 * in a fixed order, call enforceNoDataAvail, call the matching callback and write a no-exception
 * reply. Any other code returns false.
 */
package app.playservices;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import binderbase.BaseStub;
import binderbase.ParcelCodec;

public abstract class GmsCallbacksStub extends BaseStub implements AppLog {
    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override // binderbase.BaseStub
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // The read order of status, binder and bundle must match the order the sender wrote
            // them; enforceNoDataAvail runs only after every argument is read.
            int statusCode = data.readInt();
            IBinder binder = data.readStrongBinder();
            Bundle bundle = (Bundle) ParcelCodec.readTypedObject(data, Bundle.CREATOR);
            ParcelCodec.enforceNoDataAvail(data);
            onPostInitComplete(statusCode, binder, bundle);
        } else if (code == 2) {
            int statusCode = data.readInt();
            Bundle bundle = (Bundle) ParcelCodec.readTypedObject(data, Bundle.CREATOR);
            ParcelCodec.enforceNoDataAvail(data);
            onAccountValidationComplete(statusCode, bundle);
        } else {
            if (code != 3) {
                return false;
            }
            int statusCode = data.readInt();
            IBinder binder = data.readStrongBinder();
            ConnectionInfo connectionInfo = (ConnectionInfo) ParcelCodec.readTypedObject(data, ConnectionInfo.CREATOR);
            ParcelCodec.enforceNoDataAvail(data);
            onPostInitCompleteWithConnectionInfo(statusCode, binder, connectionInfo);
        }
        reply.writeNoException();
        return true;
    }
}
