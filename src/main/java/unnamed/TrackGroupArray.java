package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

public final class TrackGroupArray implements Bundleable {

  /**
   * Shared instance with zero groups, which CREATOR also uses when the bundle has no list.
   */
  public static final TrackGroupArray EMPTY = new TrackGroupArray();

  /** The number of groups in the array. Greater than or equal to 0. */
  public final int length;

  private final ImmutableList<TrackGroup> trackGroups;

  private int hashCodeCache;

  /** Arbitrarily orders the {@link TrackGroup}s. */
  public TrackGroupArray(TrackGroup... trackGroups) {
    // The array is copied, so later changes to the caller's array do not affect this instance.
    // ImmutableList.copyOf rejects null elements.
    this.trackGroups = ImmutableList.copyOf(trackGroups);
    this.length = trackGroups.length;
    // Duplicates are only logged, and construction still succeeds.
    validateGroups();
  }

  // Creation.

  private void validateGroups() {
    for (int i = 0; i < trackGroups.size(); i++) {
      for (int j = i + 1; j < trackGroups.size(); j++) {
        if (trackGroups.get(i).equals(trackGroups.get(j))) {
          Logger.w(
              "TrackGroupArray",
              "",
              new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
        }
      }
    }
  }

  // Bundleable implementation.

  private static String keyForIndex(int index) {
    // Keys are indexes in base 36, for example 0 gives "0" and 36 gives "10".
    return Integer.toString(index, Character.MAX_RADIX);
  }

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList(keyForIndex(0), BundleUtils.toBundleList(trackGroups));
    return bundle;
  }

  /** Object that can restore a {@code TrackGroupArray} from a {@link Bundle}. */
  public static final Bundleable.Creator<TrackGroupArray> CREATOR =
      bundle -> {
        ArrayList<Bundle> trackGroupBundles = bundle.getParcelableArrayList(keyForIndex(0));
        // A bundle without the list restores an empty array.
        return trackGroupBundles == null
            ? new TrackGroupArray()
            : new TrackGroupArray(
                BundleUtils.fromBundleList(TrackGroup.CREATOR, trackGroupBundles).toArray(new TrackGroup[0]));
      };

  // Accessors.

  /** Gets the group at a given index. */
  public TrackGroup get(int index) {
    return trackGroups.get(index);
  }

  /**
   * Returns the index of a {@link TrackGroup} in the array.
   *
   * @param group The group.
   * @return The index of the group, or -1 if no such group exists.
   */
  public int indexOf(TrackGroup group) {
    int index = trackGroups.indexOf(group);
    return index >= 0 ? index : -1;
  }

  // Object overrides.

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    TrackGroupArray other = (TrackGroupArray) obj;
    // length always equals trackGroups.size(), because both come from the same array.
    return length == other.length && trackGroups.equals(other.trackGroups);
  }

  @Override
  public int hashCode() {
    // 0 means the hash has not been computed yet, so a list whose hash is 0 is recomputed on every
    // call. Racing threads compute the same value.
    if (hashCodeCache == 0) {
      hashCodeCache = trackGroups.hashCode();
    }
    return hashCodeCache;
  }
}
