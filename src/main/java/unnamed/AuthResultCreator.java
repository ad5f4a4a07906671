/*
 * Rebuilds an AuthResult from a Parcel written in the safe-parcel field layout. Fields are read
 * one header at a time until the parcel position reaches the end value, and each is stored by its
 * field number. The collected values then go to the AuthResult constructor, and newArray supplies
 * typed arrays for Parcelable array reads.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.D(parcel);
        Account account = null;
        int versionCode = 0;
        int flags = 0;
        GoogleSignInAccount signInAccount = null;

        // Fields may arrive in any order; any field never present keeps 0 or null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.u(parcel);
            // Field numbers 1 to 4 map to version code, account, flags and sign-in account; any
            // other number takes the default branch.
            switch (SafeParcelReader.m(header)) {
                case 1: {
                    versionCode = SafeParcelReader.w(parcel, header);
                    break;
                }
                case 2: {
                    account = SafeParcelReader.f(parcel, header,
                            Account.CREATOR);
                    break;
                }
                case 3: {
                    flags = SafeParcelReader.w(parcel, header);
                    break;
                }
                case 4: {
                    signInAccount = SafeParcelReader.f(parcel, header,
                            GoogleSignInAccount.CREATOR);
                    break;
                }
                default: {
                    SafeParcelReader.C(parcel, header);
                }
            }
        }

        SafeParcelReader.l(parcel, end);
        return new AuthResult(versionCode, account, flags, signInAccount);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthResult[size];
    }
}
