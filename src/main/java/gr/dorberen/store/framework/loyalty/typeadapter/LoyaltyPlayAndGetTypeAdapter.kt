/*
 * Moshi uses this adapter to turn JSON strings into PlayAndGetType by exact lowercase match.
 */
package gr.dorberen.store.framework.loyalty.typeadapter

import com.squareup.moshi.FromJson
import gr.dorberen.store.domain.loyalty.playandget.entities.PlayAndGetType

class LoyaltyPlayAndGetTypeAdapter {
    @FromJson
    fun fromJson(string: String?): PlayAndGetType? {
        return when (string) {
            "played" -> PlayAndGetType.PLAYED
            "scanned" -> PlayAndGetType.SCANNED
            "playedscanned" -> PlayAndGetType.PLAYED_SCANNED
            else -> {
                // Unknown text, a different letter case or null all decode to null rather than
                // raising an error.
                null
            }
        }
    }
}
