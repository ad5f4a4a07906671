/*
 * Request body whose five optional fields all default to null, so callers may set any subset.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyCommonVoucherRequest(
    val list: Int? = null,
    val amount: Float? = null,
    val polling: Int? = null,
    val active: Int? = null,
    val expired: Int? = null,
)
