/*
 * Rebuilds an AccountSignInRequest from the parcel its writeToParcel produced. createFromParcel
 * reads headers while the parcel position is below the end value, filling version, account, flags
 * and sign-in account by field id. Fields that never appear keep their defaults of 0 or null.
 */
package app.playservices;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountSignInRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.D(parcel);
        GoogleSignInAccount googleSignInAccount = null;
        Account account = null;
        int version = 0;
        int flags = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.u(parcel);
            int fieldId = SafeParcelReader.n(header);
            if (fieldId == 1) {
                version = SafeParcelReader.w(parcel, header);
            } else if (fieldId == 2) {
                account = (Account) SafeParcelReader.g(parcel, header, Account.CREATOR);
            } else if (fieldId == 3) {
                flags = SafeParcelReader.w(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.C(parcel, header);
            } else {
                googleSignInAccount = (GoogleSignInAccount) SafeParcelReader.g(parcel, header, GoogleSignInAccount.CREATOR);
            }
        }
        SafeParcelReader.m(parcel, end);
        return new AccountSignInRequest(version, account, flags, googleSignInAccount);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns an array of i null slots, as Parcelable.Creator requires for typed arrays.
        return new AccountSignInRequest[i];
    }
}
