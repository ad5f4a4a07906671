/*
 * Lists the states a device can report: store presence, failures, and missing connectivity,
 * permissions or services.
 */
package unnamed

enum class DeviceStatus {
    IN_STORE,
    OUT_OF_STORE,
    AWAY,
    ERROR,
    MAINTENANCE,
    UNSUPPORTED_DEVICE,
    NO_INTERNET,
    BLUETOOTH_PERMISSION_DENIED,
    BLUETOOTH_DISABLED,
    LOCATION_PERMISSION_DENIED,
    LOCATION_SERVICES_DISABLED,

    NOT_INITIALIZED
}
