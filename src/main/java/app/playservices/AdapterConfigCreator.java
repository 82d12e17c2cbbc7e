/*
 * Rebuilds an AdapterConfig from a safe-parcel: createFromParcel walks field headers up to the end
 * value, fills nine locals by field id, then passes them to the nine-argument constructor in id
 * order. Fields absent from the parcel keep their defaults: 0 for the ints and longs, null for the
 * two strings, and -1 for field 9.
 */
package app.playservices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdapterConfigCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.D(parcel);
        long field4 = 0;
        long field5 = 0;
        int field1 = 0;
        int field2 = 0;
        int field3 = 0;
        int field8 = 0;
        String field6 = null;
        String field7 = null;
        // Field 9 alone defaults to -1, so a parcel that omits it can be told apart from one that
        // wrote 0.
        int field9 = -1;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.u(parcel);
            // Ids 4 and 5 land in long locals and 6 and 7 in String locals, the rest in ints;
            // changing the type of an id here needs the same change on the writing side. Unlisted
            // ids take the default branch.
            switch (SafeParcelReader.n(header)) {
                case 1:
                    field1 = SafeParcelReader.w(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.w(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.w(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.y(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.y(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.h(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.h(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.w(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.w(parcel, header);
                    break;
                default:
                    SafeParcelReader.C(parcel, header);
                    break;
            }
        }
        SafeParcelReader.m(parcel, end);
        return new AdapterConfig(field1, field2, field3, field4, field5, field6, field7, field8, field9);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AdapterConfig[i];
    }
}
