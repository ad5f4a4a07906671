/*
 * Moshi-generated JSON model holding an optional voucher code, null when absent.
 */
package gr.dorberen.store.data.betting.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromotionInfo(
    val voucherCode: String? = null
)
