/*
 * Parcelable iBeacon reading that holds identity (proximity UUID, major, minor, address, unique
 * id), measurements (rssi, distance, proximity, timestamp) and device details. Instances come from
 * the Builder, from a parcel through CREATOR, or from from(), which takes identity from a
 * BeaconDevice and everything else from another reading. Parceling goes through one Bundle with
 * string keys, so writeToParcel and the Parcel constructor must keep their keys matched. Equality
 * checks each id only where both sides have one, while hashCode and compareTo rest on the address
 * alone.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class IBeaconDevice implements IBeaconData {
    /**
     * Rebuilds devices from the Bundle written by writeToParcel.
     */
    public static final Parcelable.Creator<IBeaconDevice> CREATOR = new Parcelable.Creator<IBeaconDevice>() {
        @Override
        public IBeaconDevice createFromParcel(Parcel in) {
            return new IBeaconDevice(in);
        }

        @Override
        public IBeaconDevice[] newArray(int size) {
            return new IBeaconDevice[size];
        }
    };

    private String address;
    private String uniqueId;
    private UUID proximityUuid;
    private int major;
    private int minor;
    private int rssi;
    private String name;
    private int txPower;
    private double distance;
    private long timestamp;
    /**
     * Level stored with the reading; a reading rebuilt from a parcel recomputes it from distance
     * instead.
     */
    private Proximity proximity;
    private String firmware;
    private int battery;
    private boolean shuffled;
    /**
     * Raw password bytes; may be null, and writeToParcel stores them as they are.
     */
    private byte[] password;

    /**
     * Set in each constructor and used only by hashCode.
     */
    private final HashGenerator hasher;

    /**
     * Identity comes from the BeaconDevice and its key, which replace the original's UUID, major,
     * minor and unique id. The other fields are copied from original, except password, which is
     * not copied and stays null.
     */
    private IBeaconDevice(IBeaconData original, BeaconDevice beaconDevice) {
        IBeaconKey key = beaconDevice.getKey();

        this.proximityUuid = key.getProximityUuid();
        this.major = key.getMajor();
        this.minor = key.getMinor();
        this.uniqueId = beaconDevice.getUniqueId();

        this.txPower = original.getTxPower();
        this.distance = original.getDistance();
        this.timestamp = original.getTimestamp();
        this.firmware = original.getFirmware();
        this.battery = original.getBattery();
        this.proximity = original.getProximityLevel();
        this.rssi = original.getRssi();
        this.address = original.getAddress();
        this.name = original.getName();
        this.shuffled = original.isShuffled();
        this.hasher = HashGenerator.getInstance();
    }

    /**
     * Copies every Builder field, password included. Fields never set keep Java defaults: 0, false
     * or null.
     */
    IBeaconDevice(final Builder builder) {
        this.address = builder.address;
        this.proximityUuid = builder.proximityUuid;
        this.major = builder.major;
        this.minor = builder.minor;
        this.txPower = builder.txPower;
        this.name = builder.name;
        this.uniqueId = builder.uniqueId;
        this.firmware = builder.firmware;
        this.battery = builder.battery;
        this.shuffled = builder.shuffled;
        this.rssi = builder.rssi;
        this.distance = builder.distance;
        this.proximity = builder.proximity;
        this.timestamp = builder.timestamp;
        this.password = builder.password;
        this.hasher = HashGenerator.getInstance();
    }

    /**
     * Reads the keys written by writeToParcel, so renaming a key on one side breaks the other.
     * shuffled falls back to false when absent.
     */
    IBeaconDevice(Parcel in) {
        Bundle data = in.readBundle(this.getClass().getClassLoader());
        this.rssi = data.getInt("rssi");
        this.name = data.getString("parcel_name");
        this.address = data.getString("parcel_address");
        this.proximityUuid = (UUID) data.getSerializable("proximity");
        this.major = data.getInt("major");
        this.minor = data.getInt("minor");
        this.txPower = data.getInt("txPower");
        this.distance = data.getDouble("accuracy");
        this.password = data.getByteArray("password");
        this.timestamp = data.getLong("parcel_timestamp");
        // Proximity is not read from the Bundle but derived from the distance just read, so a
        // value set with setProximity does not survive parceling.
        this.proximity = Proximity.fromDistance(distance);
        this.firmware = data.getString("firmware");
        this.uniqueId = data.getString("uniqueId");
        this.battery = data.getInt("battery");
        this.shuffled = data.getBoolean("shuffled", false);
        this.hasher = HashGenerator.getInstance();
    }

    /**
     * Combines a fresh reading with a registered device, taking the registered identity.
     */
    public static IBeaconDevice from(IBeaconData original, BeaconDevice device) {
        return new IBeaconDevice(original, device);
    }

    @Override
    public int getBattery() {
        return battery;
    }

    public void setProximity(Proximity proximity) {
        this.proximity = proximity;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setTimestamp(long lastSeen) {
        this.timestamp = lastSeen;
    }

    @Override
    public byte[] getPassword() {
        return password;
    }

    /**
     * Orders by hashCode, which depends only on the address, so two readings with the same address
     * compare as 0 whatever else differs. A null argument fails in checkNotNull with the given
     * message.
     */
    @Override
    public int compareTo(IBeaconData other) {
        Objects2.checkNotNull(other, "Comparing to null beacon device!");
        return (Integer.valueOf(this.hashCode())).compareTo(other.hashCode());
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each of UUID, address and unique id is compared only when both sides are non-null, so a null
     * on either side counts as a match; major and minor must always match. Example: A(uuid U,
     * address null, 1, 2) equals B(uuid U, address "X", 1, 2).
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (null != o && o instanceof IBeaconDevice) {
            if (o == this) {
                return true;
            }
            final IBeaconDevice other = (IBeaconDevice) o;
            if (this.proximityUuid != null && other.proximityUuid != null
                    && !this.proximityUuid.equals(other.proximityUuid)) {
                return false;
            }
            if (this.address != null && other.address != null
                    && !this.address.equals(other.address)) {
                return false;
            }
            if (this.uniqueId != null && other.uniqueId != null
                    && !this.uniqueId.equals(other.uniqueId)) {
                return false;
            }
            return this.minor == other.minor && this.major == other.major;
        }
        return false;
    }

    @Override
    public String getFirmware() {
        return firmware;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getTxPower() {
        return txPower;
    }

    /**
     * Hashes only the address, so readings that differ in UUID, major or minor but share an
     * address get the same hash.
     */
    @Override
    public int hashCode() {
        return (hasher.hash(address)).toInt();
    }

    @Override
    public DeviceType getDeviceType() {
        return DeviceType.IBEACON;
    }

    @Override
    public UUID getProximityUuid() {
        return proximityUuid;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isShuffled() {
        return shuffled;
    }

    @Override
    public int getMinor() {
        return minor;
    }

    /**
     * Leaves out name, password, distance, proximity, battery and firmware.
     */
    @Override
    public String toString() {
        return "iBeaconDevice{" +
                "address='" + address + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", proximityUUID=" + proximityUuid +
                ", major=" + major +
                ", minor=" + minor +
                ", rssi=" + rssi +
                ", shuffled=" + shuffled +
                '}';
    }

    /**
     * Writes every field except the proximity level into one Bundle.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle(this.getClass().getClassLoader());
        bundle.putInt("rssi", rssi);
        bundle.putString("parcel_address", address);
        bundle.putString("parcel_name", name);
        // The "proximity" key holds the proximity UUID, not the Proximity level, and "accuracy"
        // holds distance.
        bundle.putSerializable("proximity", proximityUuid);
        bundle.putInt("major", major);
        bundle.putInt("minor", minor);
        bundle.putInt("txPower", txPower);
        bundle.putDouble("accuracy", distance);
        // A null password is stored as null and comes back as null.
        bundle.putByteArray("password", password);
        bundle.putLong("parcel_timestamp", timestamp);
        bundle.putString("firmware", firmware);
        bundle.putString("uniqueId", uniqueId);
        bundle.putInt("battery", battery);
        bundle.putBoolean("shuffled", shuffled);
        dest.writeBundle(bundle);
    }

    @Override
    public int getMajor() {
        return major;
    }

    @Override
    public Proximity getProximityLevel() {
        return proximity;
    }

    /**
     * Mutable builder with no validation; build copies the fields into a new device, so one
     * builder can make several devices.
     */
    public static class Builder {
        String address;
        UUID proximityUuid;
        int major;
        int minor;
        int rssi;
        String name;
        int txPower;
        double distance;
        long timestamp;
        Proximity proximity;
        String firmware;
        String uniqueId;
        byte[] password;
        int battery;
        boolean shuffled;

        public Builder() {

        }

        /**
         * Copies every field of another reading, password included, so a few setters can produce a
         * changed copy.
         */
        public Builder(IBeaconData device) {
            this.address = device.getAddress();
            this.proximityUuid = device.getProximityUuid();
            this.major = device.getMajor();
            this.minor = device.getMinor();
            this.txPower = device.getTxPower();
            this.name = device.getName();
            this.uniqueId = device.getUniqueId();
            this.firmware = device.getFirmware();
            this.battery = device.getBattery();
            this.shuffled = device.isShuffled();
            this.rssi = device.getRssi();
            this.distance = device.getDistance();
            this.proximity = device.getProximityLevel();
            this.timestamp = device.getTimestamp();
            this.password = device.getPassword();
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setBattery(int battery) {
            this.battery = battery;
            return this;
        }

        public IBeaconDevice build() {
            return new IBeaconDevice(this);
        }

        public Builder setDistance(double distance) {
            this.distance = distance;
            return this;
        }

        public Builder setFirmware(String firmware) {
            this.firmware = firmware;
            return this;
        }

        public Builder setMajor(int major) {
            this.major = major;
            return this;
        }

        public Builder setMinor(int minor) {
            this.minor = minor;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setProximity(Proximity proximity) {
            this.proximity = proximity;
            return this;
        }

        public Builder setProximityUuid(UUID proximityUuid) {
            this.proximityUuid = proximityUuid;
            return this;
        }

        public Builder setRssi(int rssi) {
            this.rssi = rssi;
            return this;
        }

        public Builder setShuffled(boolean shuffled) {
            this.shuffled = shuffled;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setTxPower(int txPower) {
            this.txPower = txPower;
            return this;
        }

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }
    }

}
