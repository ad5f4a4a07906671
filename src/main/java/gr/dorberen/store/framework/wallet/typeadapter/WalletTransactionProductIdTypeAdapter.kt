/*
 * Maps a wallet transaction's product identifier to GameProduct and back, using each constant's
 * value property as the wire string rather than its name. Decoding and encoding list the same six
 * constants, so a new product needs an entry in both.
 */
package gr.dorberen.store.framework.wallet.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import unnamed.GameProduct

class WalletTransactionProductIdTypeAdapter {

    @FromJson
    fun fromJson(value: String): GameProduct? {
        // The checks run in this order and the first equal value wins, so if two constants ever
        // shared a value, the earlier one would be returned. A string matching none gives null,
        // and UNKNOWN is returned only for its own value.
        if (value == GameProduct.KINO.value) {
            return GameProduct.KINO
        }
        if (value == GameProduct.POWERSPIN.value) {
            return GameProduct.POWERSPIN
        }
        if (value == GameProduct.SPORTSBOOK.value) {
            return GameProduct.SPORTSBOOK
        }
        if (value == GameProduct.EUROJACKPOT.value) {
            return GameProduct.EUROJACKPOT
        }
        if (value == GameProduct.FIREBLAZE.value) {
            return GameProduct.FIREBLAZE
        }
        if (value == GameProduct.UNKNOWN.value) {
            return GameProduct.UNKNOWN
        }
        return null
    }

    @ToJson
    fun toJson(type: GameProduct?): String? {
        // Null or any constant outside the six encodes as null.
        return when (type) {
            GameProduct.KINO -> GameProduct.KINO.value
            GameProduct.POWERSPIN -> GameProduct.POWERSPIN.value
            GameProduct.SPORTSBOOK -> GameProduct.SPORTSBOOK.value
            GameProduct.EUROJACKPOT -> GameProduct.EUROJACKPOT.value
            GameProduct.FIREBLAZE -> GameProduct.FIREBLAZE.value
            GameProduct.UNKNOWN -> GameProduct.UNKNOWN.value
            else -> null
        }
    }
}
