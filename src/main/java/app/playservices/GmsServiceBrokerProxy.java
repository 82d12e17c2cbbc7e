/*
 * Client-side proxy for the IGmsServiceBroker binder: getService marshals the callback binder and
 * optional client settings, sends them as a transaction with code 46 and flags 0, then rethrows
 * any exception the remote side reported in the reply.
 */
package app.playservices;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class GmsServiceBrokerProxy implements GmsServiceBroker {
    private final IBinder remote;

    GmsServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // app.playservices.GmsServiceBroker
    public final void getService(AppLog appLog, NorriRiaDeviceListAdapter clientSettings) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                // A null callback is sent as a null binder, and the settings are preceded by 1
                // when present or 0 when absent, so the reader knows whether a parcelable follows.
                data.writeStrongBinder(appLog != null ? appLog.asBinder() : null);
                if (clientSettings != null) {
                    data.writeInt(1);
                    ServiceRequestWriter.writeToParcel(clientSettings, data, 0);
                } else {
                    data.writeInt(0);
                }
                this.remote.transact(46, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw rethrowUnchecked(e);
        }
    }

    // Passes the checked exception on without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
