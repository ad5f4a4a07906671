package unnamed

import androidx.annotation.StringRes

/** A big-winnability prize's status in the player's list, with the text its card shows. */
enum class TicketStatus4(@StringRes val id: Int) {
    ACTIVE(R.string.bigWinnability_status_active),
    REDEEMED(R.string.bigWinnability_status_redeemed),
    EXPIRED(R.string.bigWinnability_status_expired),
}
