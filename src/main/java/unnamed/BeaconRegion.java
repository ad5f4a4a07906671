/*
 * Immutable proximity region keyed by a UUID and/or a secure UUID, a major, a minor and an
 * identifier. Instances come only from the nested builder, whose package-private fields the
 * constructor reads and validates. A value of -1 for major or minor is the builder default.
 * Parceling stores all five fields in a single Bundle, and CREATOR reads them back under the same
 * string keys, so writeToParcel and CREATOR must change together.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class BeaconRegion implements ProximityRegion {
    /**
     * Rebuilds a region through the builder, so the constructor's checks run again on parceled
     * data. Every key here must match a key written in writeToParcel.
     */
    public static final Parcelable.Creator<BeaconRegion> CREATOR = new Parcelable.Creator<BeaconRegion>() {
        @Override
        public BeaconRegion createFromParcel(Parcel source) {
            Bundle deserialized = source.readBundle(this.getClass().getClassLoader());

            return new BeaconRegionBuilder()
                .setUuid((UUID)deserialized.getSerializable("uuid"))
                .setSecureUuid((UUID)deserialized.getSerializable("secureUuid"))
                .setMajor(deserialized.getInt("major"))
                .setMinor(deserialized.getInt("minor"))
                .setIdentifier((String)deserialized.getString("identifier"))
                .build();
        }

        @Override
        public BeaconRegion[] newArray(int size) {
            return new BeaconRegion[size];
        }
    };
    /**
     * Shared region with the default proximity UUID, no secure UUID, and major and minor both -1.
     * toString renders it as [uuid, ANY_MAJOR, ANY_MINOR].
     */
    public static final BeaconRegion EVERYWHERE = new BeaconRegionBuilder()
        .setIdentifier("Everywhere")
        .setUuid(ProximityUuids.DEFAULT_UUID)
        .setSecureUuid(null)
        .setMajor(-1)
        .setMinor(-1)
        .build();
    private final UUID uuid;
    private final UUID secureUuid;
    private final int major;
    private final int minor;
    private final String identifier;

    /**
     * Rejects a null identifier, and rejects the case where both UUIDs are null. As a result,
     * equals and hashCode can call identifier methods without a null check, and toString always
     * has at least one UUID to print.
     */
    BeaconRegion(BeaconRegionBuilder builder) {
        Objects2.checkNotNull(builder.identifier, "Identifier cannot be null");
        Objects2.checkArgument(builder.uuid != null || builder.secureUuid != null, "Proximity is not set");
        this.uuid = builder.uuid;
        this.secureUuid = builder.secureUuid;
        this.major = builder.major;
        this.minor = builder.minor;
        this.identifier = builder.identifier;
    }

    @Override
    public UUID getSecureUuid() {
        return this.secureUuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Equal only for the same concrete class with matching major, minor, uuid, secureUuid and
     * identifier. Two null UUIDs count as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            BeaconRegion other = (BeaconRegion)o;
            if (this.major != other.major) {
                return false;
            } else if (this.minor != other.minor) {
                return false;
            } else {
                UUID value;
                // A uuid difference breaks out of this labeled block and falls through to the
                // return false after it. Only a full match of both UUIDs reaches the identifier
                // comparison.
                uuidMismatch: {
                    value = this.uuid;
                    if (value != null) {
                        if (!value.equals(other.uuid)) {
                            break uuidMismatch;
                        }
                    } else if (other.uuid != null) {
                        break uuidMismatch;
                    }

                    value = this.secureUuid;
                    if (value != null) {
                        if (!value.equals(other.secureUuid)) {
                            return false;
                        }
                    } else if (other.secureUuid != null) {
                        return false;
                    }

                    return this.identifier.equals(other.identifier);
                }

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Combines the same five fields as equals with the usual multiplier of 31, treating a null
     * UUID as 0, so equal regions always hash alike.
     */
    @Override
    public int hashCode() {
        UUID uuid = this.uuid;
        int uuidHash;
        if (uuid != null) {
            uuidHash = uuid.hashCode();
        } else {
            uuidHash = 0;
        }

        uuid = this.secureUuid;
        int i;
        if (uuid != null) {
            i = uuid.hashCode();
        } else {
            i = 0;
        }

        return (((uuidHash * 31 + i) * 31 + this.major) * 31 + this.minor) * 31 + this.identifier.hashCode();
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public int getMinor() {
        return this.minor;
    }

    /**
     * Prints uuid, or secureUuid only when uuid is null, then major and minor with -1 shown as
     * ANY_MAJOR or ANY_MINOR. The identifier is left out. For example, major 5 and minor -1 give
     * [<uuid>, 5, ANY_MINOR].
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        UUID value = this.uuid;
        if (value != null) {
            builder.append(value);
        } else {
            value = this.secureUuid;
            if (value != null) {
                builder.append(value);
            }
        }

        builder.append(", ");
        int number = this.major;
        if (number == -1) {
            builder.append("ANY_MAJOR");
        } else {
            builder.append(number);
        }

        builder.append(", ");
        number = this.minor;
        if (number == -1) {
            builder.append("ANY_MINOR");
        } else {
            builder.append(number);
        }

        builder.append("]");
        return builder.toString();
    }

    /**
     * Both UUIDs go in as Serializable values, which may be null. The whole region travels as one
     * nested Bundle.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle(this.getClass().getClassLoader());
        bundle.putSerializable("uuid", this.uuid);
        bundle.putSerializable("secureUuid", this.secureUuid);
        bundle.putInt("major", this.major);
        bundle.putInt("minor", this.minor);
        bundle.putString("identifier", this.identifier);
        parcel.writeBundle(bundle);
    }

    @Override
    public int getMajor() {
        return this.major;
    }

    @Override
    public UUID getUuid() {
        return this.uuid;
    }

    /**
     * Builder for immutable <code>BeaconRegion</code> instances.
     * Major and minor default to -1, which matches any value.
     */
    @SuppressWarnings("WeakerAccess")
    public static class BeaconRegionBuilder {
        /**
         * Package-private so the region constructor can read them directly. The constructor does
         * the validation, so setters accept anything, including null.
         */
        UUID uuid;
        UUID secureUuid;
        String identifier;
        int major = -1;
        int minor = -1;

        public BeaconRegion build() {
            return new BeaconRegion(this);
        }

        public BeaconRegionBuilder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public BeaconRegionBuilder setMajor(int major) {
            this.major = major;
            return this;
        }

        public BeaconRegionBuilder setMinor(int minor) {
            this.minor = minor;
            return this;
        }

        public BeaconRegionBuilder setUuid(UUID uuid) {
            this.uuid = uuid;
            return this;
        }

        public BeaconRegionBuilder setSecureUuid(UUID secureUuid) {
            this.secureUuid = secureUuid;
            return this;
        }
    }
}
