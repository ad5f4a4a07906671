/*
 * Keeps a concurrent map of known beacon devices keyed by string, plus a set of ignored keys, and
 * passes incoming devices and profiles to three handlers that run on a scheduled pool. The
 * constructor starts a thread that loads the cached map from storage and then marks the manager
 * initialized, so lookups made before that can miss cached devices. Each handler is given this
 * manager at construction, and storeDevice, removeDevicesOfType, the notify methods and
 * persistDevices are the package-level hooks open to them. The pool starts lazily on the first add
 * and is torn down by shutdown.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BeaconDeviceManager {

    /**
     * Sentinel for ignored keys: findDeviceByKey returns it when a key is ignored, so callers can
     * tell "known but ignored" apart from null, which means unknown.
     */
    public static final BeaconDevice PHANTOM_DEVICE = BeaconDevice.create("-PHANTOM-", "-PHANTOM-", null);
    private final Map<String, BeaconDevice> devicesByKey = new ConcurrentHashMap<>();
    /**
     * Keys whose device was the phantom; they are kept out of devicesByKey, so storeDevice never
     * puts the sentinel into the map.
     */
    private final Set<String> ignoredKeys = new ConcurrentSkipListSet<>();
    private final List<DeviceEvents.DeviceListener> deviceListeners = new ThreadSafeArrayList<>();
    private final List<ProfileEvents.DataListener> dataListeners = new ThreadSafeArrayList<>();
    private final Context context;
    private final Config config;
    private final BeaconStore storage;
    private final EddystoneHandler eddystoneHandler;
    private final IBeaconHandler ibeaconHandler;
    private final DeviceProfileHandler deviceProfileHandler;
    private ScheduledExecutorService scheduler;
    /**
     * Volatile so that when the loader thread writes INITIALIZED, callers of isInitialized on
     * other threads see it.
     */
    volatile InitializationState initializationState = InitializationState.INITIALIZING;

    public BeaconDeviceManager(final Context context, Clock3 clock,
            Config config) {

        this.context = Objects2.requireNonNull(context);
        this.config = Objects2.requireNonNull(config);
        this.storage = new BeaconStore(context, config.getCacheName());
        this.deviceProfileHandler = new DeviceProfileHandler(this, clock);
        this.eddystoneHandler = new EddystoneHandler(this, clock);
        this.ibeaconHandler = new IBeaconHandler(this, clock);

        // Loading runs off the caller's thread after the handlers exist; the map is concurrent, so
        // adds and lookups can run while the cache is still filling it.
        new CacheLoaderThread("cache-deserializer-thread").start();
    }

    public void addDeviceListener(DeviceEvents.DeviceListener deviceListener) {
        deviceListeners.add(deviceListener);
    }

    public void addDataListener(ProfileEvents.DataListener dataListener) {
        dataListeners.add(dataListener);
    }

    public void addProfile(DeviceProfile device) {
        // Calling this on every add costs little after the first time, because startScheduler only
        // builds the pool while scheduler is null.
        this.startScheduler();
        // Profiles are queued on ibeaconHandler, and forgetProfile removes them through the same
        // handler.
        ibeaconHandler.enqueue(new ProfileRecord(device));
    }

    public void addDevice(Beacon2 device) {
        this.startScheduler();
        // IBEACON devices go to deviceProfileHandler as an IBeaconProfile and EDDYSTONE devices to
        // eddystoneHandler. Any other type throws before anything is queued, although by then the
        // scheduler has already started.
        switch (device.getDeviceType()) {
            case IBEACON:
                deviceProfileHandler.enqueue(IBeaconProfile.from(device));
                break;
            case EDDYSTONE:
                eddystoneHandler.enqueue(EddystoneProfile.from(device));
                break;
            default:
                throw new IllegalArgumentException(
                        "Unsupported device profile: " + device.getDeviceType());
        }
    }

    /**
     * Builds a pool of two threads and schedules each handler at a fixed delay of the configured
     * interval. The initial delays of 1, 2 and 3 seconds stagger the first runs. With a 10 s
     * interval, deviceProfileHandler first runs at 1 s and then 10 s after each of its runs
     * finishes.
     */
    void startScheduler() {
        if (null == scheduler) {
            scheduler = Executors.newScheduledThreadPool(2);
            scheduler.scheduleWithFixedDelay(deviceProfileHandler, 1, config.getUpdateIntervalSeconds(),
                    TimeUnit.SECONDS);
            scheduler.scheduleWithFixedDelay(eddystoneHandler, 2, config.getUpdateIntervalSeconds(),
                    TimeUnit.SECONDS);
            scheduler.scheduleWithFixedDelay(ibeaconHandler, 3, config.getUpdateIntervalSeconds(),
                    TimeUnit.SECONDS);
        }
    }

    void removeDevicesOfType(List<String> uniqueIds,
            DeviceType deviceType) {
        // The iterator's own remove is used, so entries can be dropped during the walk. An entry
        // goes only when both its id and its type match, so an id shared by an iBeacon and an
        // Eddystone loses only the entry of the given type.
        Iterator<Map.Entry<String, BeaconDevice>> iterator = devicesByKey.entrySet().iterator();
        while (iterator.hasNext()) {
            BeaconDevice beaconDevice = iterator.next().getValue();
            if (uniqueIds.contains(beaconDevice.getUniqueId())
                    && deviceType == beaconDevice.getDeviceType()) {
                iterator.remove();
            }
        }
    }

    /**
     * shutdownNow interrupts handler runs in progress; clearing the field lets a later add start a
     * fresh pool.
     */
    public void shutdown() {
        if (null != scheduler) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    public BeaconDevice findDeviceByProfile(final DeviceProfile profile) {
        // A lookup succeeds only if this key string is the same one the device was stored under
        // through storeDevice.
        return findDeviceByKey(KeyFactory2.of(profile).toString());
    }

    public BeaconDevice findDeviceByDevice(final Beacon2 device) {
        switch (device.getDeviceType()) {
            case IBEACON:
                return findDeviceByKey(IBeaconKey.of((IBeaconData) device).toString());
            case EDDYSTONE:
                return findDeviceByKey(EddystoneKey.of((EddystoneData) device).toString());
            default:
                throw new IllegalArgumentException(
                        "Unsupported device profile: " + device.getDeviceType());
        }
    }

    /**
     * Three outcomes: the stored device, PHANTOM_DEVICE for an ignored key, or null for an unknown
     * key. A key found in both places returns the stored device, because the map is checked first.
     */
    public BeaconDevice findDeviceByKey(final String key) {
        if (devicesByKey.containsKey(key)) {
            return devicesByKey.get(key);
        }

        if (ignoredKeys.contains(key)) {
            return PHANTOM_DEVICE;
        }

        return null;
    }

    public boolean isInitialized() {
        return InitializationState.INITIALIZED == initializationState;
    }

    public void forgetProfile(final DeviceProfile device) {
        ibeaconHandler.forget(device);
    }

    /**
     * Uses the same routing by type as addDevice, so each device is forgotten through the handler
     * it was queued to.
     */
    public void forgetDevice(final Beacon2 device) {
        switch (device.getDeviceType()) {
            case IBEACON:
                deviceProfileHandler.forget(device);
                break;
            case EDDYSTONE:
                eddystoneHandler.forget(device);
                break;
            default:
                throw new IllegalArgumentException(
                        "Unsupported device profile: " + device.getDeviceType());
        }
    }

    /**
     * Callbacks run on the calling thread; if a listener throws, the loop ends and the listeners
     * after it are not called.
     */
    void notifyDataListeners(DeviceProfile deviceProfile) {
        for (ProfileEvents.DataListener dataListener : dataListeners) {
            dataListener.onProfileUpdated(deviceProfile);
        }
    }

    void notifyDeviceListeners(Beacon2 device) {
        for (DeviceEvents.DeviceListener deviceListener : deviceListeners) {
            deviceListener.onDeviceUpdated(device);
        }
    }

    /**
     * Any device equal to the sentinel marks the key as ignored. A map entry already stored under
     * that key is left in place and still wins in findDeviceByKey.
     */
    void storeDevice(String key, BeaconDevice beaconDevice) {
        if (PHANTOM_DEVICE.equals(beaconDevice)) {
            ignoredKeys.add(key);
        } else {
            this.devicesByKey.put(key, beaconDevice);
        }
    }

    /**
     * Synchronized, so saves from different threads run one after another; the map itself is not
     * locked and can change during a save.
     */
    synchronized void persistDevices() {
        storage.save(devicesByKey);
    }

    private class CacheLoaderThread extends Thread {

        CacheLoaderThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            // Loads straight into the live map. The state changes only after load returns, so it
            // stays INITIALIZING if load throws.
            storage.load(devicesByKey);
            initializationState = InitializationState.INITIALIZED;
        }
    }
}
