package com.valnevik.sdk.core.data.network

import com.valnevik.sdk.common.empty
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.BeaconInfo

/**
 * Serialized keys match the property names except tx_power.
 */
@JsonClass(generateAdapter = true)
data class BeaconReading(
    val eid: String,
    val rssi: Int,
    val distance: Float,
    @Json(name = "tx_power")
    val txPower: Int,
    val profile: String
) {
    companion object {
        /**
         * An absent eid becomes empty; a non-null kontaktID replaces rssi, and filteredDistance is
         * preferred over distance.
         */
        fun fromBeaconInfo(beaconInfo: BeaconInfo) = BeaconReading(
            eid = beaconInfo.eid ?: String.empty(),
            rssi = beaconInfo.kontaktID ?: beaconInfo.rssi,
            distance = beaconInfo.filteredDistance?.toFloat() ?:
            beaconInfo.distance.toFloat(),
            txPower = beaconInfo.txPower,
            profile = beaconInfo.type.toString()
        )
    }
}
