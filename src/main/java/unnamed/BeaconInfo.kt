/*
 * Holds one beacon reading, with identifier fields that are optional per beacon type, and converts
 * it into the SDK Beacon.
 */
package unnamed

import com.valnevik.sdk.Beacon
import com.valnevik.sdk.BeaconType

/**
 * abstracted version of com.valnevik.sdk.Beacon
 */
data class BeaconInfo(
    val type: BeaconType,
    val uuid: String? = null,
    val major: Int? = null,
    val minor: Int? = null,
    val isShuffled: Boolean? = null,
    val namespace: String? = null,
    val instanceId: String? = null,
    val eid: String? = null,
    val kontaktID: String,
    val rssi: Int,
    val buffedReading: Int? = null,
    val distance: Double,
    val buffedDistance: Double? = null,
    val batteryLvl: Int,
    val txPower: Int,
) {
    /**
     * Looks up the SDK type by its name. isShuffled, buffedReading and buffedDistance are not
     * passed to Beacon, so they are lost in the result.
     */
    fun toBeacon(): Beacon =
        Beacon(
            BeaconType.valueOf(type.name),
            uuid,
            major,
            minor,
            namespace,
            instanceId,
            eid,
            kontaktID,
            rssi,
            distance,
            batteryLvl,
            txPower,
        )
}
