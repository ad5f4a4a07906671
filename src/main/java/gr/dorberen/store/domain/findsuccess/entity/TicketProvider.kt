/*
 * Enumerates the ticket provider kinds as plain constants with no attached data.
 */
package gr.dorberen.store.domain.findsuccess.entity

import androidx.annotation.Keep

@Keep
enum class TicketProvider {
    OPEN_BET,
    BGT_PROVIDER,
    ILOT_NUMERIC_PROVIDER,
    ILOT_HL_PROVIDER,
    ILOT_PROMOS
}
