/*
 * Parcelable carrying an Android account, integer flags and a sign-in account across a binder call
 * in safe-parcel form. writeToParcel emits them as numbered fields 1 to 4 inside a header, and
 * AccountSignInRequestCreator reads the same ids back, so the ids on both sides must stay in step.
 */
package app.playservices;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class AccountSignInRequest extends ParcelableBase {
    public static final Parcelable.Creator<AccountSignInRequest> CREATOR = new AccountSignInRequestCreator();
    private final Account account;
    private final int flags;
    private final GoogleSignInAccount signInAccount;
    /**
     * Format version written as field 1; the public constructor sets 2, while the creator passes
     * on whatever value the parcel held.
     */
    final int version;

    AccountSignInRequest(int version, Account account, int flags, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.flags = flags;
        this.signInAccount = signInAccount;
    }

    public AccountSignInRequest(Account account, int flags, GoogleSignInAccount signInAccount) {
        this(2, account, flags, signInAccount);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int versionCode = this.version;
        int headerStart = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, versionCode);
        ParcelWriter.writeParcelable(parcel, 2, this.account, i, false);
        ParcelWriter.writeInt(parcel, 3, this.flags);
        ParcelWriter.writeParcelable(parcel, 4, this.signInAccount, i, false);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
