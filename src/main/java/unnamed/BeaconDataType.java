/*
 * Maps the numeric codes of advertisement data sections to named constants, and sorts the
 * constants into manufacturer-specific and service-data kinds. Several constants share one code.
 */
package unnamed;

/**
 * Beacon data types and their numeric codes.
 */
public enum BeaconDataType {
    FLAGS_DATA(0x01),
    IBEACON_MANUFACTURER_SPECIFIC_DATA(0xFF),
    EDDYSTONE_PACKET_SERVICE_DATA(0x16),
    EDDYSTONE_FLAGS(0x01),
    EDDYSTONE_UUID_LIST(0x03),
    SCAN_RESPONSE_SERVICE_DATA(0x16),
    TX_POWER_LEVEL(0x0A),
    LOCAL_NAME(0x09),
    ACCELEROMETER_BEACON_MANUFACTURER_SPECIFIC_DATA(0xFF),
    UNKNOWN(0x0);

    private final int value;

    BeaconDataType(int value) {
        this.value = value;
    }

    /**
     * Searches in declaration order and returns the first match, so shared codes resolve to the
     * earlier constant: 0x01 gives FLAGS_DATA, 0xFF gives IBEACON_MANUFACTURER_SPECIFIC_DATA and
     * 0x16 gives EDDYSTONE_PACKET_SERVICE_DATA. Any code with no match gives UNKNOWN.
     */
    public static BeaconDataType fromValue(int value) {
        for (BeaconDataType type : BeaconDataType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return value;
    }

    /**
     * Tests by constant identity, not by code, so it depends on which constant fromValue returned.
     */
    public boolean isManufacturerSpecific() {
        return (this == IBEACON_MANUFACTURER_SPECIFIC_DATA || this == ACCELEROMETER_BEACON_MANUFACTURER_SPECIFIC_DATA);
    }

    public boolean isServiceData() {
        return (this == EDDYSTONE_PACKET_SERVICE_DATA || this == SCAN_RESPONSE_SERVICE_DATA);
    }
}
