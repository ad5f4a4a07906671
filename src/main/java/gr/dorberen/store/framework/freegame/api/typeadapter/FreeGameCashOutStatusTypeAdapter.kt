/*
 * Moshi adapter that turns a numeric status code from JSON into a FreeGameCashOutStatus, yielding
 * null for an absent or unmatched code.
 */
package gr.dorberen.store.framework.freegame.api.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.freegame.cashout.entity.FreeGameCashOutStatus

class FreeGameCashOutStatusTypeAdapter {

    @FromJson
    fun fromJson(value: Int?): FreeGameCashOutStatus? {
        return when (value) {
            // 200 means success, while 1001 to 1003 use the same codes as
            // FreeGameOptionConditionTypeAdapter.
            200 -> FreeGameCashOutStatus.SUCCESS
            1003 -> FreeGameCashOutStatus.DAILY_BUDGET_REACHED
            1002 -> FreeGameCashOutStatus.MAX_WINNERS_REACHED
            1001 -> FreeGameCashOutStatus.EXPIRED
            else -> null
        }
    }
}
