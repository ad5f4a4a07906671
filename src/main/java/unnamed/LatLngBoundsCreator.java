/*
 * Reads a LatLngBounds from a safe-parcel layout. Fields 2 and 3 each hold a LatLng read with
 * LatLng.CREATOR, and any other field id goes to SafeParcelReader.C. The two values are passed to
 * the LatLngBounds constructor as southwest and northeast, in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Creates bounding boxes from a Parcel. */
public final class LatLngBoundsCreator implements Parcelable.Creator {

  /** Reads values from a Parcel and returns a {@code LatLngBounds} object. */
  @Override
  public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.D(parcel);
      LatLng latLng = null;
      LatLng latLng2 = null;
      // Fields are read until the data position reaches end, so they may arrive in any order, and
      // a repeated id overwrites the earlier value.
      while (parcel.dataPosition() < end) {
          int header = SafeParcelReader.u(parcel);
          switch (SafeParcelReader.m(header)) {
              case 2:
                  latLng = SafeParcelReader.f(parcel, header, LatLng.CREATOR);
                  break;
              case 3:
                  latLng2 = SafeParcelReader.f(parcel, header, LatLng.CREATOR);
                  break;
              default:
                  SafeParcelReader.C(parcel, header);
                  break;
          }
      }
      SafeParcelReader.l(parcel, end);
      // A field missing from the parcel leaves its LatLng null when it reaches the constructor.
      return new LatLngBounds(latLng, latLng2);
  }

  @Override
  public final Object[] newArray(int i) {
      return new LatLngBounds[i];
  }
}
