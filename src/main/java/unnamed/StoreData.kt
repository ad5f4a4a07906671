package unnamed

/**
 * The retail store as the sportsbook shows it: the toolbar's Bluetooth icon (Toolbar) and whether
 * the store is open, which lets the live stream play (RetailViewModel). ShopDataHolder keeps it.
 */
data class StoreData(
    val bluetoothState: BluetoothState,
    val isOpen: Boolean,
)

/** The store connection's state, one toolbar icon each (ERROR and OUT_OF_STORE share one). */
enum class BluetoothState {
    CONNECTED,
    INACTIVE,
    OUT_OF_STORE,
    ERROR,
}
