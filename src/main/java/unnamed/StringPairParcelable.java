/*
 * Parcelable holding two strings. Each string is written with SafeParcelWriter.v under field ids 1
 * and 2, after SafeParcelWriter.a and before SafeParcelWriter.b, and instances are rebuilt through
 * the StringPairCreator in CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairParcelable extends ParcelableBase {

  private final String firstValue;

  private final String secondValue;

  public StringPairParcelable(String kStringValueNullable,
                              String kStringValue2Nullable) {
    firstValue = kStringValueNullable;
    secondValue = kStringValue2Nullable;
  }

  @Override
  public final void writeToParcel(Parcel kParcel, int i) {
    // The value from a is kept and passed to b after both field writes; any added field should be
    // written between these two calls.
    int i2 = SafeParcelWriter.a(kParcel);
    SafeParcelWriter.v(kParcel, 1, firstValue, false);
    SafeParcelWriter.v(kParcel, 2, secondValue, false);
    SafeParcelWriter.b(kParcel, i2);
  }

  /**
   * Android looks up this static CREATOR field to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<StringPairParcelable> CREATOR = new StringPairCreator();
}
