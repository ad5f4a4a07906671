/*
 * Turns a map from keys to profile records into a list of device groups.
 */
package unnamed;

import java.util.List;
import java.util.Map;

interface DeviceGrouper {

    List<DeviceGroup> group(Map<KeyFactory2, ProfileRecord> deviceMap);

}
