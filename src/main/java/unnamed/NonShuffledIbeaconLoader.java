/*
 * Specializes BeaconResolver for iBeacon data. Each beacon and device is keyed by the string form
 * of its IBeaconKey, and results are stored under a fixed storage name. Resolution is forced for
 * ids listed in the settings' force-resolving ids. Device info is fetched through the repository's
 * client. The log tag is the empty constant.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class NonShuffledIbeaconLoader extends BeaconResolver<IBeaconData> {

    private static final String emptyValue = "";
    private final Clock3 repository;

    NonShuffledIbeaconLoader(Context context, Clock3 repository, Config config) {
        super(context, config);
        this.repository = repository;
    }

    @Override
    IBeaconData withUniqueId(IBeaconData beaconData, BeaconDevice beaconDevice) {
        return IBeaconDevice.from(beaconData, beaconDevice);
    }

    @Override
    String getIdentifier(IBeaconData beaconData) {
        return IBeaconKey.fromData(beaconData).toString();
    }

    @Override
    boolean isForceResolving(IBeaconData ibeaconData) {
        return settings.getForceResolvingIds().contains(ibeaconData.getBeaconId());
    }

    @Override
    String getStorageName() {
        return "resolved-nonshuffled-ibeacons";
    }

    @Override
    DeviceType getLookup() {
        return DeviceType.IBEACON;
    }

    @Override
    String getLogTag() {
        return emptyValue;
    }

    /**
     * @return IBeaconKey.fromDevice(device).toString()
     */
    @Override
    String getDeviceId(Device device) {
        return IBeaconKey.fromDevice(device).toString();
    }

    @Override
    List<Device> fetchDeviceInfo(List<IBeaconData> beacons) {
        // Maps every beacon to its IBeaconKey and sends them all in one request, not one per
        // beacon; the cast assumes execute returns a DeviceInfoResult.
        return ((DeviceInfoResult) repository.getClient().newRequest()
            .setKeys(cW4.f(beacons).d(IBeaconKey::fromData).q())
            .execute()).getDevices();
    }
}
