/*
 * Moshi adapter that converts an integer condition code into a FreeGameOptionCondition, returning
 * null for a null or unknown code.
 */
package gr.dorberen.store.framework.freegame.api.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.freegame.option.entity.FreeGameOptionCondition

class FreeGameOptionConditionTypeAdapter {

    @FromJson
    fun fromJson(value: Int?): FreeGameOptionCondition? {
        return when (value) {
            200 -> FreeGameOptionCondition.WON
            1003 -> FreeGameOptionCondition.DAILY_BUDGET_REACHED
            1002 -> FreeGameOptionCondition.MAX_WINNERS_REACHED
            1001 -> FreeGameOptionCondition.EXPIRED
            // 1000 (LOST) has no counterpart in the cash-out status adapter, which otherwise uses
            // the same codes.
            1000 -> FreeGameOptionCondition.LOST
            else -> null
        }
    }
}
