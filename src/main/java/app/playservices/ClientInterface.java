/*
 * Binder interface returning an account-info object wrapper and an integer version; both calls can
 * throw RemoteException.
 */
package app.playservices;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.IObjectWrapper;

public interface ClientInterface extends IInterface {
    IObjectWrapper getAccountInfo() throws RemoteException;

    int getVersion() throws RemoteException;
}
