/*
 * Turns raw BLE scan records into IBeaconDevice snapshots. processScanRecord fills the shared
 * scanData map, which isIBeacon, matchesPrefix and createBeacon then read, so it must run first
 * for each record. createBeacon keys a cache on the device address plus the manufacturer bytes. On
 * a hit, it only refreshes the filtered RSSI, distance, proximity and timestamp; on a miss, it
 * decodes the UUID, major, minor and tx power and stores a new device. Either way, the caller gets
 * a new instance built from the cached device.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public final class IBeaconParser extends BeaconScanner<IBeaconDevice> {
   public static final byte[] IBEACON_PREFIX = new byte[]{76, 0, 2, 21};
   private final Set<BeaconRegion> beaconRegions;

   public IBeaconParser(Config config) {
      super(config);
      this.beaconRegions = config.getRegions();
   }

   /**
    * Linear scan over the configured regions; a region with a null proximity UUID never matches.
    */
   private boolean containsUuid(UUID uuid) {
      Iterator iterator = this.beaconRegions.iterator();

      BeaconRegion beaconRegion;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         beaconRegion = (BeaconRegion)iterator.next();
      } while(beaconRegion.getProximityUuid() == null || !uuid.equals(beaconRegion.getProximityUuid()));

      return true;
   }

   /**
    * When the scan record demands a UUID match, the result is whether any region has this UUID;
    * otherwise it is the record's own isShuffled value.
    */
   private boolean matchesFilter(ScanRecord scanRecord, UUID iBeaconUuid) {
      return scanRecord.requiresUuidMatch() ? this.containsUuid(iBeaconUuid) : scanRecord.isShuffled();
   }

   private void updateBeacon(IBeaconDevice iBeaconDevice, int hashCode, int rssi) {
      rssi = this.rssiFilter.filter(hashCode, rssi);
      // Index 24 exists only for the 25-byte payload that isIBeacon accepts; that byte is the tx
      // power fed into the distance calculation.
      byte txPower = this.scanData.get(BeaconDataType.IBEACON_MANUFACTURER_SPECIFIC_DATA)[24];
      double distance = RssiCalculator.calculateDistance(txPower, rssi, BeaconKind.IBEACON);
      iBeaconDevice.setDistance(distance);
      iBeaconDevice.setRssi(rssi);
      iBeaconDevice.setProximity(Proximity.fromDistance(distance));
      iBeaconDevice.setTimestamp(System.currentTimeMillis());
   }

   /**
    * Clears the cache and the RSSI filter only when the expiry flag is set, then resets the flag,
    * so repeated calls do nothing until it is set again.
    */
   protected void clearCache() {
      if (this.cacheExpired) {
         this.cacheExpired = false;
         this.beaconCache.clear();
         this.rssiFilter.clear();
      }

   }

   IBeaconData createBeacon(BluetoothDevice bluetoothDevice, int rssi) {
      HashGenerator hashGenerator = this.hashGenerators.forAddress(bluetoothDevice.getAddress());
      // The cache key combines the device's address with its manufacturer bytes, so a repeat
      // sighting with identical bytes reuses the cached device.
      int hashCode = hashGenerator.putBytes(this.scanData.get(BeaconDataType.IBEACON_MANUFACTURER_SPECIFIC_DATA)).asInt();
      IBeaconDevice cachedBeacon = this.beaconCache.get(hashCode);
      if (cachedBeacon != null) {
         this.updateBeacon(cachedBeacon, hashCode, rssi);
         return (new IBeaconDevice.Builder(cachedBeacon)).build();
      } else {
         byte[] manufacturerData = this.scanData.get(BeaconDataType.IBEACON_MANUFACTURER_SPECIFIC_DATA);
         ScanRecord scanRecord = ScanRecord.parse(this.scanData.get(BeaconDataType.SCAN_RESPONSE_SERVICE_DATA));
         // Byte layout used here: 4..19 is the 16-byte proximity UUID, 20..21 is major, 22..23 is
         // minor, and 24 is tx power.
         UUID iBeaconUuid = ByteUtils.toUuid(Arrays.copyOfRange(manufacturerData, 4, 20));
         int major = ByteUtils.toInt(Arrays.copyOfRange(manufacturerData, 20, 22));
         int minor = ByteUtils.toInt(Arrays.copyOfRange(manufacturerData, 22, 24));
         int deviceHashCode = hashCode;
         // The new device stores the filtered RSSI and the distance derived from it, the same
         // values updateBeacon writes on later cache hits.
         int filteredRssi = this.rssiFilter.filter(deviceHashCode, rssi);
         byte txPower = manufacturerData[24];
         double distance = RssiCalculator.calculateDistance(txPower, filteredRssi, BeaconKind.IBEACON);
         IBeaconDevice newBeacon = (new IBeaconDevice.Builder()).setAddress(bluetoothDevice.getAddress()).setUniqueId(scanRecord.getUniqueId()).setBattery(scanRecord.getBattery()).setFirmware(scanRecord.getFirmware()).setShuffled(this.matchesFilter(scanRecord, iBeaconUuid)).setName(bluetoothDevice.getName()).setProximityUuid(iBeaconUuid).setMajor(major).setMinor(minor).setDistance(distance).setProximity(Proximity.fromDistance(distance)).setTxPower(txPower).setTimestamp(System.currentTimeMillis()).setRssi(filteredRssi).build();
         this.beaconCache.put(hashCode, newBeacon);
         return (new IBeaconDevice.Builder(newBeacon)).build();
      }
   }

   boolean isIBeacon() {
      byte[] data = this.scanData.get(BeaconDataType.IBEACON_MANUFACTURER_SPECIFIC_DATA);
      return data != null && data.length == 25;
   }

   boolean matchesPrefix(byte[] bytes) {
      return ByteUtils.matchesAt(bytes, IBEACON_PREFIX, 5);
   }

   public void processScanRecord(byte[] bytes) {
      // Clearing first keeps entries from the previous record out of this record's data.
      this.scanData.clear();
      this.parseScanRecord(bytes, this.scanData);
   }
}
