/*
 * Parcelable reply to an account resolution, holding a version, an optional account-accessor
 * binder, a ConnectionResult and two flags. writeToParcel stores them as safe-parcel fields 1 to
 * 5, which ResolveAccountResponseCreator reads back by the same ids. getAccountAccessor turns the
 * raw binder into a StringResourceManager on request, and equality compares only the connection
 * result and that accessor.
 */
package app.playservices;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import gmscommon.ConnectionResult;
import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class ResolveAccountResponse extends ParcelableBase {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();
    /**
     * Raw binder kept as received; it may be null, in which case getAccountAccessor returns null
     * without calling asInterface.
     */
    final IBinder accountAccessor;
    private final ConnectionResult connectionResult;
    private final boolean fromCrossClient;
    private final boolean saveDefaultAccount;
    final int version;

    ResolveAccountResponse(int version, IBinder accountAccessor, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClient) {
        this.version = version;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClient = fromCrossClient;
    }

    public final ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof ResolveAccountResponse) {
                ResolveAccountResponse resolveAccountResponse = (ResolveAccountResponse) obj;
                // The version and both flags are left out of equality; connectionResult is
                // dereferenced without a null check, so this side must hold a non-null result.
                if (this.connectionResult.equals(resolveAccountResponse.connectionResult) && Equality.equal(getAccountAccessor(), resolveAccountResponse.getAccountAccessor())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final StringResourceManager getAccountAccessor() {
        IBinder binder = this.accountAccessor;
        if (binder == null) {
            return null;
        }
        return StringResourceManager.Stub.asInterface(binder);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeBinder(parcel, 2, this.accountAccessor, false);
        ParcelWriter.writeParcelable(parcel, 3, this.connectionResult, i, false);
        ParcelWriter.writeBoolean(parcel, 4, this.saveDefaultAccount);
        ParcelWriter.writeBoolean(parcel, 5, this.fromCrossClient);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
