/*
 * Moshi reads and writes PowerspinUnderOver using each constant's description as its JSON string,
 * so the text on the wire follows whatever description holds. Strings that match no description
 * read as null, and null writes null.
 */
package gr.dorberen.store.data.draws.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver

class PowerspinUnderOverTypeAdapter {

    @FromJson
    fun fromJson(value: String): PowerspinUnderOver? {
        // The branches compare against description values at runtime, tried in order: UNDER first,
        // then OVER.
        return when (value) {
            PowerspinUnderOver.UNDER.description -> PowerspinUnderOver.UNDER
            PowerspinUnderOver.OVER.description -> PowerspinUnderOver.OVER
            else -> null
        }
    }

    @ToJson
    fun toJson(type: PowerspinUnderOver?): String? {
        return when (type) {
            PowerspinUnderOver.UNDER -> PowerspinUnderOver.UNDER.description
            PowerspinUnderOver.OVER -> PowerspinUnderOver.OVER.description
            else -> null
        }
    }
}
