/*
 * Adapter that lets a ClientConnectionFailedListener receive GmsClientBase connection failures,
 * handing each ConnectionResult unchanged to the wrapped delegate.
 */
package app.playservices;

import apiinternal.ClientConnectionFailedListener;
import gmscommon.ConnectionResult;

final class ConnectionFailedForwarder implements GmsClientBase.ConnectionFailedListener {
    final ClientConnectionFailedListener delegate;

    ConnectionFailedForwarder(ClientConnectionFailedListener delegate) {
        this.delegate = delegate;
    }

    @Override // app.playservices.GmsClientBase.ConnectionFailedListener
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        this.delegate.onConnectionFailed(connectionResult);
    }
}
