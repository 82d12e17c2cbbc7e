/*
 * Rebuilds a ResolveAccountResponse from its safe-parcel form: createFromParcel reads headers
 * while the parcel position is below the end value and fills version, accessor binder, connection
 * result and the two booleans by field id. Fields missing from the parcel stay 0, null or false,
 * so a parcel without field 3 yields a null connectionResult.
 */
package app.playservices;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import gmscommon.ConnectionResult;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.D(parcel);
        int version = 0;
        IBinder binder = null;
        ConnectionResult connectionResult = null;
        boolean saveDefaultAccount = false;
        boolean fromCrossClient = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.u(parcel);
            int fieldId = SafeParcelReader.n(header);
            if (fieldId == 1) {
                version = SafeParcelReader.w(parcel, header);
            } else if (fieldId == 2) {
                binder = SafeParcelReader.v(parcel, header);
            } else if (fieldId == 3) {
                connectionResult = (ConnectionResult) SafeParcelReader.g(parcel, header, ConnectionResult.CREATOR);
            } else if (fieldId == 4) {
                saveDefaultAccount = SafeParcelReader.o(parcel, header);
            } else if (fieldId != 5) {
                SafeParcelReader.C(parcel, header);
            } else {
                fromCrossClient = SafeParcelReader.o(parcel, header);
            }
        }
        SafeParcelReader.m(parcel, end);
        return new ResolveAccountResponse(version, binder, connectionResult, saveDefaultAccount, fromCrossClient);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ResolveAccountResponse[i];
    }
}
