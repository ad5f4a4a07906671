/*
 * Holds a cash-out amount and currency, both required and non-null.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CashOutWrapper(
    public val amount: Double,
    public val currency: String
)
