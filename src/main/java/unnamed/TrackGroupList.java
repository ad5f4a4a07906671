/*
 * Snapshot of track groups, each pairing a MediaTrackGroup with a per-track support level and a
 * selection flag. TrackGroupInfo checks that both arrays match the group's length and clones them,
 * and the list copies its groups into an ImmutableList. Queries scan the groups by track type for
 * a selected track or a supported one: support level 4 always counts, and level 3 counts too when
 * overrides are allowed. Equality and hashing go by content.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

public final class TrackGroupList {
    public static final TrackGroupList EMPTY = new TrackGroupList(ImmutableList.of());
    private static final String FIELD_TRACK_GROUPS = MediaUtil.keyForField(0);
    private final ImmutableList<TrackGroupInfo> trackGroups;

    public static final class TrackGroupInfo {
        private static final String FIELD_NAME = MediaUtil.keyForField(0);
        private static final String FIELD_SELECTED = MediaUtil.keyForField(4);
        private static final String FIELD_SUPPORT = MediaUtil.keyForField(3);
        private static final String FIELD_TRACK_TYPE = MediaUtil.keyForField(1);
        /**
         * Number of tracks in the group; trackSupport and trackSelected are indexed from 0 to
         * length - 1.
         */
        public final int length;
        private final MediaTrackGroup mediaTrackGroup;
        private final boolean adaptiveSupported;
        private final int[] trackSupport;
        private final boolean[] trackSelected;

        public TrackGroupInfo(MediaTrackGroup mediaTrackGroup, boolean adaptiveSupported, int[] trackSupport, boolean[] trackSelected) {
            this.length = mediaTrackGroup.length;
            boolean lengthsMatch = true;
            // Both arrays must have one entry per track, or checkArgument rejects the
            // construction.
            if (this.length != trackSupport.length || this.length != trackSelected.length) {
                lengthsMatch = false;
            }
            ArgumentChecks.checkArgument(lengthsMatch);
            this.mediaTrackGroup = mediaTrackGroup;
            // A single-track group never reports adaptive support, whatever the caller passed.
            this.adaptiveSupported = adaptiveSupported && this.length > 1;
            // Cloned, so later changes to the caller's arrays do not reach this object.
            this.trackSupport = (int[]) trackSupport.clone();
            this.trackSelected = (boolean[]) trackSelected.clone();
        }

        public MediaTrackGroup getMediaTrackGroup() {
            return this.mediaTrackGroup;
        }

        public TrackFormat getFormat(int index) {
            return this.mediaTrackGroup.getFormat(index);
        }

        public int getType() {
            return this.mediaTrackGroup.type;
        }

        public boolean isAdaptiveSupported() {
            return this.adaptiveSupported;
        }

        public boolean isSelected() {
            // True when at least one track in the group is selected.
            return BooleanArrays.contains(this.trackSelected, true);
        }

        /**
         * True when any track passes isTrackSupportedOrOverride; a group with no tracks returns
         * false.
         */
        public boolean isSupported(boolean allowOverride) {
            for (int i = 0; i < this.trackSupport.length; i++) {
                if (isTrackSupportedOrOverride(i, allowOverride)) {
                    return true;
                }
            }
            return false;
        }

        public boolean isTrackSelected(int index) {
            return this.trackSelected[index];
        }

        public boolean isTrackSupported(int index) {
            return isTrackSupportedOrOverride(index, false);
        }

        /**
         * Example: support levels {3, 2} give false for index 0 without override and true with it;
         * an index outside 0 to length - 1 throws ArrayIndexOutOfBoundsException.
         */
        public boolean isTrackSupportedOrOverride(int index, boolean allowOverride) {
            int i = this.trackSupport[index];
            return i == 4 || (allowOverride && i == 3);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (TrackGroupInfo.class != obj.getClass()) {
                return false;
            }
            TrackGroupInfo other = (TrackGroupInfo) obj;
            // length is not compared separately, because it is taken from the MediaTrackGroup
            // being compared.
            if (this.adaptiveSupported != other.adaptiveSupported || !this.mediaTrackGroup.equals(other.mediaTrackGroup) || !Arrays.equals(this.trackSupport, other.trackSupport) || !Arrays.equals(this.trackSelected, other.trackSelected)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the same four fields equals compares, with multiplier 31, so equal infos
            // hash equally.
            return (((((this.mediaTrackGroup.hashCode() * 31) + (this.adaptiveSupported ? 1 : 0)) * 31) + Arrays.hashCode(this.trackSupport)) * 31) + Arrays.hashCode(this.trackSelected);
        }
    }

    public TrackGroupList(List<TrackGroupInfo> trackGroups) {
        // Copies the list, so later changes to the caller's list are not seen;
        // ImmutableList.copyOf rejects null elements.
        this.trackGroups = ImmutableList.copyOf(trackGroups);
    }

    public ImmutableList<TrackGroupInfo> getTrackGroups() {
        return this.trackGroups;
    }

    public boolean isEmpty() {
        return this.trackGroups.isEmpty();
    }

    /**
     * True only if some group of this type has a selected track; an empty list returns false.
     */
    public boolean hasSelectedTrackOfType(int trackType) {
        for (int i = 0; i < this.trackGroups.size(); i++) {
            TrackGroupInfo trackGroupInfo = this.trackGroups.get(i);
            if (trackGroupInfo.isSelected() && trackGroupInfo.getType() == trackType) {
                return true;
            }
        }
        return false;
    }

    public boolean hasTrackOfType(int trackType) {
        return hasTrackOfTypeWithFlag(trackType, false);
    }

    /**
     * Example: a group of the right type whose tracks are all at level 3 counts only when
     * allowOverride is true.
     */
    public boolean hasTrackOfTypeWithFlag(int trackType, boolean allowOverride) {
        for (int i = 0; i < this.trackGroups.size(); i++) {
            if (this.trackGroups.get(i).getType() == trackType && this.trackGroups.get(i).isSupported(allowOverride)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class; equality then compares the contained groups in order.
        if (obj == null || obj.getClass() != TrackGroupList.class) {
            return false;
        }
        return this.trackGroups.equals(((TrackGroupList) obj).trackGroups);
    }

    @Override
    public int hashCode() {
        return this.trackGroups.hashCode();
    }
}
