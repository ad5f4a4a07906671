/*
 * Moshi adapter that maps the lowercase strings system and user to FreeGameCashoutResult; any
 * other value, including null, becomes null.
 */
package gr.dorberen.store.framework.freegame.api.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.freegame.cashout.entity.FreeGameCashoutResult

class FreeGameCashoutTypeAdapter {

    @FromJson
    fun fromJson(value: String?): FreeGameCashoutResult? {
        // Matching is case-sensitive, so System decodes to null.
        return when (value) {
            "system" -> FreeGameCashoutResult.SYSTEM
            "user" -> FreeGameCashoutResult.USER
            else -> null
        }
    }
}
