/*
 * Moshi model whose fields are all nullable: a FreeGameOptionCondition code, an Int level, a
 * Double amount and firstLoss, which uses the key first_loss.
 */
package gr.dorberen.store.data.freegame.option.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.freegame.option.entity.FreeGameOptionCondition

@JsonClass(generateAdapter = true)
data class RemoteFreeGameOptionResponse(
    val code: FreeGameOptionCondition?,
    val level: Int?,
    val amount: Double?,
    @Json(name = "first_loss") val firstLoss: Int?
)
