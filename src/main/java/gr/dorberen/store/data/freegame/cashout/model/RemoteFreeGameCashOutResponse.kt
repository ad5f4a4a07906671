/*
 * Moshi model holding a nullable FreeGameCashOutStatus read from the JSON code key.
 */
package gr.dorberen.store.data.freegame.cashout.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.freegame.cashout.entity.FreeGameCashOutStatus

@JsonClass(generateAdapter = true)
class RemoteFreeGameCashOutResponse(
    val code: FreeGameCashOutStatus?
)
