/*
 * Moshi converts PowerspinZone to and from JSON strings using each constant's description for RED,
 * GREEN and BLUE. Anything else reads as null, and null, or any constant not listed here, writes
 * null.
 */
package gr.dorberen.store.data.draws.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import gr.dorberen.store.domain.draws.entity.PowerspinZone

class PowerspinZoneTypeAdapter {

    @FromJson
    fun fromJson(value: String): PowerspinZone? {
        // The comparison is exact string equality, so a difference in case or whitespace falls to
        // the null branch.
        return when (value) {
            PowerspinZone.RED.description -> PowerspinZone.RED
            PowerspinZone.GREEN.description -> PowerspinZone.GREEN
            PowerspinZone.BLUE.description -> PowerspinZone.BLUE
            else -> null
        }
    }

    @ToJson
    fun toJson(type: PowerspinZone?): String? {
        return when (type) {
            PowerspinZone.RED -> PowerspinZone.RED.description
            PowerspinZone.GREEN -> PowerspinZone.GREEN.description
            PowerspinZone.BLUE -> PowerspinZone.BLUE.description
            else -> null
        }
    }
}
