/*
 * Gives each ticket status its resources: a section title, a date label, a color and a status
 * text.
 */
package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * iconRes is annotated and filled with color resources, not drawables.
 */
enum class TicketStatus(
    @StringRes val sectionTitleRes: Int,
    @StringRes val dateText: Int,
    @ColorRes val iconRes: Int,
    @StringRes val textRes: Int

) {
    ACTIVE_STATUS(
        R.string.challenges_active,
        R.string.challenges_valid_until,
        R.color.green,
        R.string.ticket_history_active
    ),
    REDEEMED_STATUS(
        R.string.history_redeemed,
        R.string.ticket_history_prize_accrued_at,
        R.color.blue,
        R.string.ticket_history_prize_redeemed
    ),
    EXPIRED_STATUS(
        R.string.history_expired,
        R.string.challenges_expired_at_text,
        R.color.lightRed,
        R.string.ticket_history_expired
    )
}
