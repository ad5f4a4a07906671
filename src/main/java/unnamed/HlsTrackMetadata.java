/*
 * Describes one HLS track by group id, name and a list of variants; each variant holds width,
 * height, codecs, MIME type, language and label. Both classes flatten themselves to a Parcel and
 * rebuild from one through their CREATOR. The track writes its two strings, then the variant
 * count, then each variant as a nested parcelable. The variants list is unmodifiable whichever
 * constructor builds it, and equals and hashCode are value-based and tolerate null strings.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Metadata of an HLS track.
 */
public final class HlsTrackMetadata implements Metadata.Entry {
    /**
     * Rebuilds the entry through the package-private Parcel constructor.
     */
    public static final Parcelable.Creator<HlsTrackMetadata> CREATOR = new Parcelable.Creator<HlsTrackMetadata>() {
        @Override
        public HlsTrackMetadata createFromParcel(final Parcel in) {
            return new HlsTrackMetadata(in);
        }

        @Override
        public HlsTrackMetadata[] newArray(final int size) {
            return new HlsTrackMetadata[size];
        }
    };

    /**
     * Either string may be null; equals, hashCode and toString all accept that.
     */
    public final String groupId;
    public final String name;
    /**
     * Unmodifiable after construction, so any attempt to change it throws
     * UnsupportedOperationException.
     */
    public final List<HlsVariant> variants;

    public HlsTrackMetadata(final String groupId, final String name, final List<HlsVariant> variants) {
        this.groupId = groupId;
        this.name = name;
        // Copies the list before wrapping it, so later changes to the caller's list do not reach
        // this entry. A null list throws from the ArrayList constructor.
        this.variants = Collections.unmodifiableList(new ArrayList<>(variants));
    }

    HlsTrackMetadata(final Parcel in) {
        groupId = in.readString();
        name = in.readString();
        // The count written by writeToParcel is read first, and that many variants follow. The
        // count also sizes the buffer.
        final int total = in.readInt();
        final List<HlsVariant> buffer = new ArrayList<>(total);
        for (int i = 0; i < total; i ++) {
            // Each element is read with HlsVariant's class loader so that its CREATOR can be
            // located.
            buffer.add((HlsVariant) in.readParcelable(HlsVariant.class.getClassLoader()));
        }
        variants = Collections.unmodifiableList(buffer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Compares exact classes, so only another HlsTrackMetadata can be equal.
        if (o != null && HlsTrackMetadata.class == o.getClass()) {
            final HlsTrackMetadata obj = (HlsTrackMetadata) o;
            // TextUtils.equals treats two nulls as equal. The variant lists are compared element
            // by element, in order.
            return TextUtils.equals(groupId, obj.groupId) &&
                    TextUtils.equals(name, obj.name) &&
                    variants.equals(obj.variants);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null strings count as 0. For example, a null groupId and a null name leave the result
        // equal to variants.hashCode().
        int result = groupId != null ? groupId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + variants.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The bracket with both values is added only when groupId is non-null. For example,
        // groupId "audio" and name "en" give HlsTrackMetadataEntry [audio, en], while a null
        // groupId gives just HlsTrackMetadataEntry.
        return "HlsTrackMetadataEntry" + (groupId != null ? " [" + groupId + ", " + name + "]" : "");
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(groupId);
        dest.writeString(name);
        // The count must come before the variants, because the Parcel constructor reads it to know
        // how many variants to read.
        final int total = variants.size();
        dest.writeInt(total);
        for (int i = 0; i < total; i ++)
            dest.writeParcelable(variants.get(i), 0);
    }

    /**
     * Immutable description of one variant. Its Parcel layout is width and height as ints, then
     * codecs, mimeType, language and label as strings.
     */
    public static final class HlsVariant implements Parcelable {
        public static final Creator<HlsVariant> CREATOR = new Creator<HlsVariant>() {
            @Override
            public HlsVariant createFromParcel(final Parcel in) {
                return new HlsVariant(in);
            }

            @Override
            public HlsVariant[] newArray(final int size) {
                return new HlsVariant[size];
            }
        };

        public final int width, height;
        public final String codecs;
        public final String mimeType;
        public final String language;
        public final String label;

        public HlsVariant(final int width, final int height, final String codecs, final String mimeType, final String language,
                          final String label) {
            this.width = width;
            this.height = height;
            this.codecs = codecs;
            this.mimeType = mimeType;
            this.language = language;
            this.label = label;
        }

        /**
         * Reads fields in the same order writeToParcel writes them.
         */
        HlsVariant(final Parcel in) {
            width = in.readInt();
            height = in.readInt();
            codecs = in.readString();
            mimeType = in.readString();
            language = in.readString();
            label = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o != null && HlsVariant.class == o.getClass()) {
                final HlsVariant obj = (HlsVariant) o;
                return width == obj.width &&
                        height == obj.height &&
                        TextUtils.equals(codecs, obj.codecs) &&
                        TextUtils.equals(mimeType, obj.mimeType) &&
                        TextUtils.equals(language, obj.language) &&
                        TextUtils.equals(label, obj.label);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Combines the fields with multiplier 31. For example, width 2 and height 3 give 65,
            // and with all four strings null the final value is 65 times 31 to the fourth, which
            // is 60028865.
            int result = width;
            result = 31 * result + height;
            result = 31 * result + (codecs != null ? codecs.hashCode() : 0);
            result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
            result = 31 * result + (language != null ? language.hashCode() : 0);
            result = 31 * result + (label != null ? label.hashCode() : 0);
            return result;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeString(codecs);
            dest.writeString(mimeType);
            dest.writeString(language);
            dest.writeString(label);
        }
    }
}
