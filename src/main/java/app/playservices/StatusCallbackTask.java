/*
 * Client callback that acts on a status code and optional bundle for a GmsClientBase. deliver
 * treats any nonzero code as failure: it moves the client to state 1 and reports a
 * ConnectionResult with that code and the bundle's "pendingIntent", if any. With code 0 it asks
 * canSucceed, and a false answer also moves the client to state 1 and reports code 8.
 */
package app.playservices;

import android.app.PendingIntent;
import android.os.Bundle;

import gmscommon.ConnectionResult;

abstract class StatusCallbackTask extends ClientCallback {
    public final Bundle data;
    final GmsClientBase mTmpClient;
    public final int statusCode;

    protected StatusCallbackTask(GmsClientBase client, int statusCode, Bundle data) {
        super(client, Boolean.TRUE);
        this.mTmpClient = client;
        this.statusCode = statusCode;
        this.data = data;
    }

    @Override // app.playservices.ClientCallback
    protected final void deliver(Object obj) {
        Boolean bool = (Boolean) obj;
        if (this.statusCode != 0) {
            GmsClientBase.updateState(this.mTmpClient, 1, null);
            Bundle bundle = this.data;
            onFailed(new ConnectionResult(this.statusCode, bundle != null ? (PendingIntent) bundle.getParcelable("pendingIntent") : null));
            return;
        }
        if (canSucceed()) {
            return;
        }
        GmsClientBase.updateState(this.mTmpClient, 1, null);
        onFailed(new ConnectionResult(8, null));
    }

    @Override // app.playservices.ClientCallback
    protected final void onDiscarded() {
    }

    protected abstract void onFailed(ConnectionResult connectionResult);

    protected abstract boolean canSucceed();
}
