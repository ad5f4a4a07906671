/*
 * Cash-in reply with an optional amount and an optional currency.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RemoteCashInResponse(
    public val amount: Double?,
    public val currency: String?
)
