/*
 * Moshi maps Kino parity strings to KinoParityType and back. An unknown string reads as null, and
 * null writes null, so each listed constant survives a round trip.
 */
package gr.dorberen.store.data.draws.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import gr.dorberen.store.domain.bets.entity.KinoParityType

class KinoParityTypeAdapter {
    @FromJson
    fun fromJson(value: String): KinoParityType? =
        when (value) {
            "odd" -> KinoParityType.ODDS
            "even" -> KinoParityType.EVENS
            "draw" -> KinoParityType.DRAW
            else -> null
        }

    @ToJson
    fun toJson(type: KinoParityType?): String? =
        when (type) {
            // The JSON words are singular while the constant names are plural, so ODDS writes
            // "odd" and "odd" reads back as ODDS.
            KinoParityType.ODDS -> "odd"
            KinoParityType.EVENS -> "even"
            KinoParityType.DRAW -> "draw"
            else -> null
        }
}
