/*
 * Lists ticket statuses, each with optional Android resource ids for a label, an icon and an icon
 * tint. Every status but AMOUNT sets only textRes, while AMOUNT sets only icon and tint, so
 * callers must handle null for whichever is absent.
 */
package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

enum class TicketStatus2(
    @StringRes val textRes: Int? = null,
    @DrawableRes val icon: Int? = null,
    @ColorRes val iconTintRes: Int? = null,
) {
    WINNING(textRes = ResourceIds.ticketStatusWinning),
    CLAIMED(textRes = ResourceIds.ticketStatusClaimed),
    LOST(textRes = ResourceIds.ticketStatusLost),
    PAID(textRes = ResourceIds.ticketStatusPaid),
    OPEN(textRes = ResourceIds.ticketStatusOpen),
    CANCELED(textRes = ResourceIds.ticketStatusCanceled),
    EXPIRED(textRes = ResourceIds.ticketStatusExpired),
    AMOUNT(
        icon = ColorTokens2.amountIcon,
        iconTintRes = AmountColors.amountIconTint,
    ),
}
