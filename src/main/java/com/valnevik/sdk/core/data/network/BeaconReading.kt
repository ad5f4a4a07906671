/*
 * Moshi model of one beacon measurement, with txPower written as tx_power and no defaults, so
 * every field must appear in the JSON. The companion builds one from a BeaconInfo, storing
 * distance as a Float and turning the beacon type into the profile string through toString.
 */
package com.valnevik.sdk.core.data.network

import com.valnevik.sdk.common.empty
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.BeaconInfo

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
         * An absent eid becomes empty; a buffered reading and distance are preferred over the raw
         * ones.
         */
        fun fromBeaconInfo(beaconInfo: BeaconInfo) = BeaconReading(
            eid = beaconInfo.eid ?: String.empty(),
            rssi = beaconInfo.buffedReading ?: beaconInfo.rssi,
            distance = beaconInfo.buffedDistance?.toFloat() ?:
            beaconInfo.distance.toFloat(),
            txPower = beaconInfo.txPower,
            profile = beaconInfo.type.toString()
        )
    }
}
