package unnamed

/**
 * The user's presence at a store as the store-presence SDK last reported it (StoreStatusMapper):
 * the status, the store's code, the store's external id and the beacons' EIDs. The default is
 * AWAY with no store.
 */
data class StoreDataState(
    val status: DeviceStatus = DeviceStatus.AWAY,
    val storeCode: String? = null,
    val externalStoreId: String? = null,
    val eids: List<String>? = null,
)

/** The code's other name for the device's store status. */
typealias StoreStatus = DeviceStatus
