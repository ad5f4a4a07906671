/*
 * Adapts a camera2 DynamicRangeProfiles object to RangeProfilesCompat.Impl. Queries translate a
 * DynamicRangeSpec into the platform's long profile through DynamicRangeProfileMapper, ask the
 * platform, and convert the returned long profiles back into an unmodifiable set of
 * DynamicRangeSpec.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class DynamicRangeProfilesImpl implements RangeProfilesCompat.Impl {
   private final DynamicRangeProfiles dynamicRangeProfiles;

   /**
    * Any object other than a DynamicRangeProfiles fails with ClassCastException at construction.
    */
   DynamicRangeProfilesImpl(Object cameraProfilesObj) {
      this.dynamicRangeProfiles = (DynamicRangeProfiles)cameraProfilesObj;
   }

   /**
    * Returns null when the mapper has no profile for the range; getCaptureRequestConstraints
    * rejects that case.
    */
   private Long toLongProfile(DynamicRangeSpec dynamicRange) {
      return DynamicRangeProfileMapper.toProfile(dynamicRange, this.dynamicRangeProfiles);
   }

   /**
    * Empty input returns the shared empty set; otherwise each profile is converted, and profiles
    * that map to the same DynamicRangeSpec collapse into one entry of the HashSet.
    */
   private static Set<DynamicRangeSpec> toDynamicRanges(Set<Long> longProfiles) {
      if (longProfiles.isEmpty()) {
         return Collections.emptySet();
      } else {
         Set<DynamicRangeSpec> dynamicRanges = new HashSet<>(longProfiles.size());
         Iterator<Long> iterator = longProfiles.iterator();

         while(iterator.hasNext()) {
            Long longProfile = iterator.next();
            dynamicRanges.add(toDynamicRange(longProfile));
         }

         return Collections.unmodifiableSet(dynamicRanges);
      }
   }

   /**
    * A profile the mapper cannot convert is rejected by Preconditions3.checkNotNull, with the raw
    * profile value in the message.
    */
   private static DynamicRangeSpec toDynamicRange(long longProfile) {
      DynamicRangeSpec dynamicRange = DynamicRangeProfileMapper.fromProfile(longProfile);
      return Preconditions3.checkNotNull(dynamicRange, "Dynamic range profile cannot be converted to a DynamicRange object: " + longProfile);
   }

   @Override
   public DynamicRangeProfiles getDynamicRangeProfiles() {
      return this.dynamicRangeProfiles;
   }

   @Override
   public Set<DynamicRangeSpec> getCaptureRequestConstraints(DynamicRangeSpec dynamicRange) {
      Long longProfile = toLongProfile(dynamicRange);
      // An unmappable range is rejected before the platform is queried.
      Preconditions3.checkArgument(longProfile != null, "DynamicRange is not supported: " + dynamicRange);
      return toDynamicRanges(this.dynamicRangeProfiles.getProfileCaptureRequestConstraints(longProfile));
   }

   @Override
   public Set<DynamicRangeSpec> getSupportedDynamicRanges() {
      return toDynamicRanges(this.dynamicRangeProfiles.getSupportedProfiles());
   }
}
