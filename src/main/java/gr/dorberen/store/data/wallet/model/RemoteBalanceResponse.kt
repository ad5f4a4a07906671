/*
 * Balance reply with an optional numeric balance and an optional account type.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RemoteBalanceResponse(
    public val balance: Double?,
    public val accountType: String?
)
