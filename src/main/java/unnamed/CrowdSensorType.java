/*
 * Maps integer sensor codes to sensor types by a linear scan; any unmatched code, such as 7, and
 * the code -1 both give UNKNOWN.
 */
package unnamed;

public enum CrowdSensorType {
    OCCUPANCY_1(0),
    OCCUPANCY_2(1),
    FOOTFALL_DOOR(2),
    FOOTFALL_CORRIDOR(3),
    UNKNOWN(-1);

    public final int code;

    CrowdSensorType(int code) {
        this.code = code;
    }

    public static CrowdSensorType fromCode(int code) {
        for (CrowdSensorType t : values()) {
            if (t.code == code) return t;
        }
        return UNKNOWN;
    }
}
