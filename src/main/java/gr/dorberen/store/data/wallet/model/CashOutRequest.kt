package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonClass

/** The body of a partial cash-out: the amount and currency under "cashout". */
@JsonClass(generateAdapter = true)
data class CashOutRequest(
    val cashout: CashOutWrapper,
)
