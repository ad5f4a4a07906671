package com.valnevik.sdk.core.data.bluetooth

import com.kontakt.sdk.android.ble.manager.EddystoneFilter
import com.kontakt.sdk.android.ble.manager.IBeaconFilter
import java.util.UUID

/** Filters of the beacon scanner for iBeacons, one identifier each. */
internal object IBeaconFilterFactory {
    fun uuidFilter(uuid: UUID) = IBeaconFilter { it.uuid == uuid }
    fun majorFilter(major: Int) = IBeaconFilter { it.major == major }
    fun minorFilter(minor: Int) = IBeaconFilter { it.minor == minor }
}

/** Filters of the beacon scanner for Eddystone beacons, one identifier each. */
internal object EddystoneFilterFactory {
    fun namespaceFilter(namespace: String) = EddystoneFilter { it.namespace.equals(namespace, ignoreCase = true) }
    fun instanceIdFilter(instanceId: String) = EddystoneFilter { it.instanceId.equals(instanceId, ignoreCase = true) }
}
