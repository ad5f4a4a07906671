/*
 * Holds one beacon device's identifiers, configuration and account data. A Device is built through
 * the nested DeviceBuilder or restored from a Parcel. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must change together. The to...Region
 * methods turn the config's namespace, instance id, proximity, major and minor into keys and pair
 * each key with the matching shuffled key from shuffles. They return null when the device has no
 * shuffles or when its config does not list that beacon kind. equals and hashCode cover the same
 * field set.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A beacon device with its Eddystone, iBeacon and Kontakt identifiers.
 */
public class Device implements Parcelable {
    private String uniqueId;
    private UUID deviceId;
    /**
     * Serialized under the name given in the annotation, not under the field name.
     */
    @SerializedName("futureId")
    private Shuffles shuffles;
    private String mac;
    private UUID secureProximity;
    private String secureNamespace;
    private DeviceConfig config;
    private String firmware;
    private String alias;
    private int batteryLevel;
    private List<String> tags;
    private DeviceCategory deviceType;
    private Specification specification;
    private DeviceModel model;
    private String product;
    private UUID managerId;
    private Venue venue;
    private int actionsCount;
    private Access access;
    private String lat, lng;
    /**
     * When set, each to...Region method parses it into a key of that region's own type.
     */
    private String queriedBy;
    /**
     * Holds -1 when the time is unknown, which follows from the builder default and from
     * setLastSeen(null).
     */
    private long lastSeen;
    private List<SubscriptionPlan> subscriptionPlans;
    /**
     * Stays null after unparceling whenever zero entries were written, so an empty map comes back
     * from a parcel round trip as null.
     */
    private Map<String, String> metadata;
    private String orderId;
    private List<Polygon> inclusions;
    private List<Polygon> exclusions;

    /**
     * Delegates to an empty builder, so this instance gets the builder defaults: an empty
     * subscriptionPlans list, lastSeen -1, and null or zero for every other field.
     */
    private Device() {
        this(new DeviceBuilder());
    }

    /**
     * Copies builder fields by reference. The lists and the metadata map are shared with whatever
     * the builder holds, so later changes to those collections show up in this Device.
     */
    Device(DeviceBuilder builder) {
        uniqueId = builder.uniqueId;
        deviceId = builder.deviceId;
        shuffles = builder.shuffles;
        mac = builder.mac;
        secureProximity = builder.secureProximity;
        secureNamespace = builder.secureNamespace;
        config = builder.config;
        firmware = builder.firmware;
        alias = builder.alias;
        batteryLevel = builder.batteryLevel;
        tags = builder.tags;
        deviceType = builder.deviceType;
        specification = builder.specification;
        model = builder.model;
        product = builder.product;
        managerId = builder.managerId;
        venue = builder.venue;
        actionsCount = builder.actionsCount;
        access = builder.access;
        lat = builder.lat;
        lng = builder.lng;
        queriedBy = builder.queriedBy;
        subscriptionPlans = builder.subscriptionPlans;
        metadata = builder.metadata;
        orderId = builder.orderId;
        lastSeen = builder.lastSeen;
        inclusions = builder.inclusions;
        exclusions = builder.exclusions;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Reordering either side on its own
     * would misread every later field.
     */
    protected Device(Parcel in) {
        uniqueId = in.readString();
        deviceId = (UUID) in.readSerializable();
        shuffles = in.readParcelable(Shuffles.class.getClassLoader());
        mac = in.readString();
        secureProximity = (UUID) in.readSerializable();
        secureNamespace = in.readString();
        config = in.readParcelable(DeviceConfig.class.getClassLoader());
        firmware = in.readString();
        alias = in.readString();
        batteryLevel = in.readInt();
        // The list is allocated before readList fills it, so tags is non-null after unparceling.
        // The same applies to subscriptionPlans, inclusions and exclusions.
        tags = new ArrayList<>();
        in.readList(tags, String.class.getClassLoader());
        // Enums travel as ordinals, with -1 standing for null. For example, a written 2 selects
        // values()[2], so the writer and the reader must share the same constant order.
        final int idt = in.readInt();
        deviceType = idt == -1 ? null : DeviceCategory.values()[idt];
        final int isp = in.readInt();
        specification = isp == -1 ? null : Specification.values()[isp];
        final int mod = in.readInt();
        model = mod == -1 ? null : DeviceModel.values()[mod];
        product = in.readString();
        managerId = (UUID) in.readSerializable();
        venue = in.readParcelable(Venue.class.getClassLoader());
        actionsCount = in.readInt();
        final int accIdx = in.readInt();
        access = accIdx == -1 ? null : Access.values()[accIdx];
        lat = in.readString();
        lng = in.readString();
        queriedBy = in.readString();
        lastSeen = in.readLong();
        subscriptionPlans = new ArrayList<>();
        in.readList(subscriptionPlans, SubscriptionPlan.class.getClassLoader());
        // Metadata arrives as a count followed by that many key and value string pairs. A count of
        // 0 leaves the field null.
        final int count = in.readInt();
        if (count != 0) {
            metadata = new HashMap<>(count);
            for (int i = 0; i < count; i++) {
                metadata.put(in.readString(), in.readString());
            }
        }
        orderId = in.readString();
        inclusions = new ArrayList<>();
        in.readList(inclusions, Polygon.class.getClassLoader());
        exclusions = new ArrayList<>();
        in.readList(exclusions, Polygon.class.getClassLoader());
    }

    public DeviceConfig getConfig() {
        return config;
    }

    /**
     * The config must be set, because it is dereferenced whenever shuffles is non-null. Returns
     * null when shuffles is null or when EDDYSTONE is missing from the config's device types.
     */
    public EddystoneRegion toEddystoneRegion() {
        if (shuffles == null || !config.getDeviceTypes().contains(DeviceType.EDDYSTONE)) return null;

        EddystoneKey eddyKey = EddystoneKey.of(
                config.getNamespace(),
                config.getInstanceId()
        );

        // The region carries both the plain key built above and the shuffled key. When queriedBy
        // is present, it must parse as an Eddystone key.
        return new EddystoneRegion.Builder()
                .setUniqueId(uniqueId)
                .setQueriedBy(queriedBy == null ? null : EddystoneKey.parse(queriedBy))
                .setKey(eddyKey)
                .setShuffledKey(shuffles.getEddystone())
                .build();
    }

    public DeviceGroup toKontaktRegion() {
        // Unlike the Eddystone and iBeacon variants, this method checks the config's packet types
        // for KONTAKT rather than its device types. It reuses the namespace and instance id to
        // build the key.
        if (shuffles == null || !config.getPacketTypes().contains(PacketType.KONTAKT)) return null;

        KontaktKey kontaktKey = KontaktKey.of(
                config.getNamespace(),
                config.getInstanceId()
        );

        return new DeviceGroup.Builder()
                .setUniqueId(uniqueId)
                .setQueriedBy(queriedBy == null ? null : KontaktKey.parse(queriedBy))
                .setKey(kontaktKey)
                .setShuffledKey(shuffles.getKontakt())
                .build();
    }

    /**
     * Builds the key from proximity, major and minor instead of namespace and instance id. It
     * returns null under the same shuffles and config conditions, here checking for IBEACON.
     */
    public IBeaconRegion toIBeaconRegion() {
        if (shuffles == null || !config.getDeviceTypes().contains(DeviceType.IBEACON)) return null;

        IBeaconKey iBeaconKey = IBeaconKey.of(
                config.getProximity(),
                config.getMajor(),
                config.getMinor()
        );

        return new IBeaconRegion.Builder()
                .setUniqueId(uniqueId)
                .setQueriedBy(queriedBy == null ? null : IBeaconKey.parse(queriedBy))
                .setKey(iBeaconKey)
                .setShuffledKey(shuffles.getIBeacon())
                .build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // The instanceof test accepts instances of any Device subclass, not only exact Device
        // objects.
        if (o == null || !(o instanceof Device)) return false;

        Device device = (Device) o;

        // tags, metadata and lastSeen are not compared, so two devices that differ only in those
        // fields are equal. The three lists are compared through appendAll.
        return EqualsGenerator.start()
                .append(uniqueId, device.uniqueId)
                .append(firmware, device.firmware)
                .append(alias, device.alias)
                .appendInt(batteryLevel, device.batteryLevel)
                .append(lat, device.lat)
                .append(lng, device.lng)
                .append(queriedBy, device.queriedBy)
                .append(access, device.access)
                .append(venue, device.venue)
                .appendInt(actionsCount, device.actionsCount)
                .append(deviceId, device.deviceId)
                .append(deviceType, device.deviceType)
                .append(managerId, device.managerId)
                .append(specification, device.specification)
                .append(model, device.model)
                .append(product, device.product)
                .append(mac, device.mac)
                .append(secureProximity, device.secureProximity)
                .append(secureNamespace, device.secureNamespace)
                .append(shuffles, device.shuffles)
                .append(config, device.config)
                .appendAll(subscriptionPlans, device.subscriptionPlans)
                .append(orderId, device.orderId)
                .appendAll(inclusions, device.inclusions)
                .appendAll(exclusions, device.exclusions)
                .isEqual();
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, in the same order, so equal devices get
        // equal hash codes. Changing the field set in one method without the other breaks that
        // rule.
        return HashGenerator.start()
                .append(uniqueId)
                .append(firmware)
                .append(alias)
                .appendInt(batteryLevel)
                .append(lat)
                .append(lng)
                .append(queriedBy)
                .append(access)
                .append(venue)
                .appendInt(actionsCount)
                .append(deviceId)
                .append(deviceType)
                .append(managerId)
                .append(specification)
                .append(model)
                .append(product)
                .append(mac)
                .append(secureProximity)
                .append(secureNamespace)
                .append(shuffles)
                .append(config)
                .appendAll(subscriptionPlans)
                .append(orderId)
                .appendAll(inclusions)
                .appendAll(exclusions)
                .hash();
    }

    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public String toString() {
        // Includes every field, even those that equals and hashCode ignore.
        return "Device{" +
                "uniqueId='" + uniqueId + '\'' +
                ", id=" + deviceId +
                ", shuffles=" + shuffles +
                ", mac='" + mac + '\'' +
                ", secureProximity=" + secureProximity +
                ", secureNamespace='" + secureNamespace + '\'' +
                ", config=" + config +
                ", firmware='" + firmware + '\'' +
                ", alias='" + alias + '\'' +
                ", batteryLevel=" + batteryLevel +
                ", tags=" + tags +
                ", deviceType=" + deviceType +
                ", specification=" + specification +
                ", model=" + model +
                ", product=" + product +
                ", managerId=" + managerId +
                ", venue=" + venue +
                ", actionsCount=" + actionsCount +
                ", access=" + access +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", queriedBy='" + queriedBy + '\'' +
                ", subscriptionPlans=" + subscriptionPlans +
                ", metadata=" + metadata +
                ", orderId='" + orderId + '\'' +
                ", lastSeen='" + lastSeen + '\'' +
                ", inclusions='" + inclusions + '\'' +
                ", exclusions='" + exclusions + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout that Device(Parcel) reads back.
        dest.writeString(uniqueId);
        dest.writeSerializable(deviceId);
        dest.writeParcelable(shuffles, flags);
        dest.writeString(mac);
        dest.writeSerializable(secureProximity);
        dest.writeString(secureNamespace);
        dest.writeParcelable(config, flags);
        dest.writeString(firmware);
        dest.writeString(alias);
        dest.writeInt(batteryLevel);
        dest.writeList(tags);
        // A null enum is written as -1, which the reader maps back to null.
        dest.writeInt(deviceType == null ? -1 : deviceType.ordinal());
        dest.writeInt(specification == null ? -1 : specification.ordinal());
        dest.writeInt(model == null ? -1 : model.ordinal());
        dest.writeString(product);
        dest.writeSerializable(managerId);
        dest.writeParcelable(venue, flags);
        dest.writeInt(actionsCount);
        dest.writeInt(access == null ? -1 : access.ordinal());
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(queriedBy);
        dest.writeLong(lastSeen);
        dest.writeList(subscriptionPlans);
        // A null or empty metadata map writes a count of 0 and no pairs.
        final int count = metadata != null ? metadata.size() : 0;
        dest.writeInt(count);
        if (count != 0) {
            for (Map.Entry<String, String> pair : metadata.entrySet()) {
                dest.writeString(pair.getKey());
                dest.writeString(pair.getValue());
            }
        }
        dest.writeString(orderId);
        dest.writeList(inclusions);
        dest.writeList(exclusions);
    }

    /**
     * Rebuilds a Device through the Parcel constructor.
     */
    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    /**
     * The fields are package-private so the Device constructor can read them directly. Unset
     * fields stay null or zero, except subscriptionPlans and lastSeen.
     */
    public static class DeviceBuilder {
        String uniqueId;
        UUID deviceId;
        Shuffles shuffles;
        String mac;
        UUID secureProximity;
        String secureNamespace;
        DeviceConfig config;
        String firmware;
        String alias;
        int batteryLevel;
        List<String> tags;
        DeviceCategory deviceType;
        Specification specification;
        DeviceModel model;
        String product;
        UUID managerId;
        Venue venue;
        int actionsCount;
        Access access;
        String lat, lng;
        String queriedBy;
        /**
         * Starts as an empty list, so a Device built without setSubscriptionPlans still has a
         * non-null list. A call to setSubscriptionPlans(null) replaces it with null.
         */
        List<SubscriptionPlan> subscriptionPlans = new ArrayList<>();
        Map<String, String> metadata;
        String orderId;
        /**
         * -1 marks an unknown last-seen time.
         */
        long lastSeen = -1;

        List<Polygon> inclusions;
        List<Polygon> exclusions;

        public DeviceBuilder setTags(final List<String> tags) {
            this.tags = tags;
            return this;
        }

        public DeviceBuilder setUniqueId(final String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public DeviceBuilder setVenue(final Venue venue) {
            this.venue = venue;
            return this;
        }

        public DeviceBuilder setAccess(final Access access) {
            this.access = access;
            return this;
        }

        public DeviceBuilder setActionsCount(final int actionsCount) {
            // Zero is allowed. A negative count fails in Checks.checkArgument before the field
            // changes.
            Checks.checkArgument(actionsCount >= 0, "actions count cannot be negative");
            this.actionsCount = actionsCount;
            return this;
        }

        public DeviceBuilder setAlias(final String alias) {
            this.alias = alias;
            return this;
        }

        public DeviceBuilder setBatteryLevel(final int batteryLevel) {
            this.batteryLevel = batteryLevel;
            return this;
        }

        /**
         * Can be called more than once. Every Device built this way shares this builder's
         * collection references.
         */
        public Device build() {
            return new Device(this);
        }

        public DeviceBuilder setConfig(final DeviceConfig config) {
            // Unlike the other setters, this one rejects null. A builder that never calls
            // setConfig still yields a Device with a null config.
            this.config = Checks.checkNotNull(config, "config cannot be null");
            return this;
        }

        public DeviceBuilder setDeviceType(final DeviceCategory deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public DeviceBuilder setExclusions(final List<Polygon> exclusions) {
            this.exclusions = exclusions;
            return this;
        }

        public DeviceBuilder setFirmware(final String firmware) {
            this.firmware = firmware;
            return this;
        }

        public DeviceBuilder setDeviceId(final UUID id) {
            this.deviceId = id;
            return this;
        }

        public DeviceBuilder setInclusions(final List<Polygon> inclusions) {
            this.inclusions = inclusions;
            return this;
        }

        public DeviceBuilder setLastSeen(final Long lastSeen) {
            // null maps to -1. For example, setLastSeen(null) gives -1 and setLastSeen(5L) gives
            // 5.
            this.lastSeen = lastSeen == null ? -1 : lastSeen;
            return this;
        }

        public DeviceBuilder setLat(final String lat) {
            this.lat = lat;
            return this;
        }

        public DeviceBuilder setLng(final String lng) {
            this.lng = lng;
            return this;
        }

        public DeviceBuilder setMac(final String mac) {
            this.mac = mac;
            return this;
        }

        public DeviceBuilder setManagerId(final UUID managerId) {
            this.managerId = managerId;
            return this;
        }

        /**
         * The map is kept by reference. An empty map is written to a parcel as count 0 and read
         * back as null.
         */
        public DeviceBuilder setMetadata(Map<String, String> metadata) {
            this.metadata = metadata;
            return this;
        }

        public DeviceBuilder setModel(final DeviceModel model) {
            this.model = model;
            return this;
        }

        public DeviceBuilder setOrderId(final String orderId) {
            this.orderId = orderId;
            return this;
        }

        public DeviceBuilder setProduct(final String product) {
            this.product = product;
            return this;
        }

        public DeviceBuilder setQueriedBy(final String queriedBy) {
            this.queriedBy = queriedBy;
            return this;
        }

        public DeviceBuilder setSecureNamespace(final String secureNamespace) {
            this.secureNamespace = secureNamespace;
            return this;
        }

        public DeviceBuilder setSecureProximity(final UUID secureProximity) {
            this.secureProximity = secureProximity;
            return this;
        }

        public DeviceBuilder setShuffles(final Shuffles shuffles) {
            this.shuffles = shuffles;
            return this;
        }

        public DeviceBuilder setSpecification(final Specification specification) {
            this.specification = specification;
            return this;
        }

        public DeviceBuilder setSubscriptionPlans(final List<SubscriptionPlan> subscriptionPlans) {
            this.subscriptionPlans = subscriptionPlans;
            return this;
        }
    }
}
