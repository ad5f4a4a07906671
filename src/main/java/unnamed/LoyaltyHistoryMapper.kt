/*
 * Copies each euro entry of the history response into a LoyaltyEuro, keeping the amount and type
 * as they are.
 */
package unnamed

import gr.dorberen.store.data.loyalty.history.model.RemoteLoyaltyHistoryResponse

/**
 * A missing euros list stays null in LoyaltyHistory rather than becoming an empty list.
 */
class LoyaltyHistoryMapper {

    /** Dates arrive as strings of seconds; missing or non-numeric ones become null. */
    fun toHistory(response: RemoteLoyaltyHistoryResponse): LoyaltyHistory =
        LoyaltyHistory(response.euros?.map { item ->
            LoyaltyEuro(
                euros = item.euros,
                type = item.type,
                date = item.date?.toLongOrNull()?.toMillis(),
                expirationDate = item.expirationDate?.toLongOrNull()?.toMillis(),
                redeemedDate = item.redeemedDate?.toLongOrNull()?.toMillis(),
            )
        })
}
