/*
 * Rebuilds a Yo6 from a parcel by looping over its fields until dataPosition reaches the end value
 * returned by SafeParcelReader.D. For each field, the value from u is passed to m, and the result
 * picks one of seven cases or the default. The loop accepts fields in any order, and fields that
 * never appear stay null in the result.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StoreResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.D(parcel);
        tp6 responseHeader = null;
        String verificationParcel = null;
        String playerNumber = null;
        xp6[] responseItems = null;
        ip6[] responseDetails = null;
        String[] programs = null;
        Go6[] responseExtras = null;
        // Each pass must move dataPosition forward, or the loop would not reach end.
        while (parcel.dataPosition() < end) {
            int start = SafeParcelReader.u(parcel);
            // Numbers 1 to 7 fill, in order, the header, two strings, two typed arrays, a string
            // array and one more typed array. A number repeated in the parcel overwrites the
            // earlier value.
            switch (SafeParcelReader.m(start)) {
                case 1:
                    responseHeader = SafeParcelReader.f(parcel, start, tp6.CREATOR);
                    break;

                case 2:
                    verificationParcel = SafeParcelReader.g(parcel, start);
                    break;

                case 3:
                    playerNumber = SafeParcelReader.g(parcel, start);
                    break;

                case 4:
                    responseItems = SafeParcelReader.j(parcel, start, xp6.CREATOR);
                    break;

                case 5:
                    responseDetails = SafeParcelReader.j(parcel, start, ip6.CREATOR);
                    break;

                case 6:
                    programs = SafeParcelReader.h(parcel, start);
                    break;

                case 7:
                    responseExtras = SafeParcelReader.j(parcel, start, Go6.CREATOR);
                    break;

                default:
                    // Any other field number goes to C and is not stored.
                    SafeParcelReader.C(parcel, start);
                    break;
            }
        }
        // Called once after the loop, with the same end value that bounded it.
        SafeParcelReader.l(parcel, end);
        return new Yo6(responseHeader, verificationParcel, playerNumber, responseItems, responseDetails, programs, responseExtras);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Yo6[size];
    }
}
