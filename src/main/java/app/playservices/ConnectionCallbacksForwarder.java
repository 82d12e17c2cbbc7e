/*
 * Adapter that lets a ClientConnectionCallbacks object receive GmsClientBase connection events:
 * onConnected and onConnectionSuspended pass their bundle or cause code straight through to the
 * wrapped delegate, with no filtering.
 */
package app.playservices;

import android.os.Bundle;

import apiinternal.ClientConnectionCallbacks;

final class ConnectionCallbacksForwarder implements GmsClientBase.ConnectionCallbacks {
    final ClientConnectionCallbacks delegate;

    ConnectionCallbacksForwarder(ClientConnectionCallbacks delegate) {
        this.delegate = delegate;
    }

    @Override // app.playservices.GmsClientBase.ConnectionCallbacks
    public final void onConnected(Bundle bundle) {
        this.delegate.onConnected(bundle);
    }

    @Override // app.playservices.GmsClientBase.ConnectionCallbacks
    public final void onConnectionSuspended(int i) {
        this.delegate.onConnectionSuspended(i);
    }
}
