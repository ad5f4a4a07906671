/*
 * Turns loyalty prize data into display values: statusMap pairs domain statuses with TicketStatus,
 * expiryBadge derives a colour and an optional label from the time left, and toValueType buckets
 * an amount. The methods keep no state between calls, and expiryBadge reads the clock on each
 * call.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeStatus
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeValueType
import kotlin.math.ceil

open class LoyaltyPrizeMapper2 {
  companion object {
    val statusMap = hashMapOf(
      LoyaltyPrizeStatus.ACTIVE_STATUS to TicketStatus.ACTIVE_STATUS,
      LoyaltyPrizeStatus.REDEEMED_STATUS to TicketStatus.REDEEMED_STATUS,
      LoyaltyPrizeStatus.EXPIRED_STATUS to TicketStatus.EXPIRED_STATUS
    )
  }

  fun expiryBadge(expirationTimestamp: Long?, status: TicketStatus): Pair<Color, LabelResolver?> {
    val currentTimestamp = System.currentTimeMillis()

    // Only an active ticket whose expiry is set and not yet passed gets a countdown; every other
    // case gets the inactive colour and no label.
    if(expirationTimestamp != null && currentTimestamp <= expirationTimestamp && status == TicketStatus.ACTIVE_STATUS) {
      // Whole days left, rounded up
      val diffInDays = ceil((expirationTimestamp - currentTimestamp)/(1000*60*60*24.toDouble())).toInt()

      // Example: 6.2 days left rounds up to 7, which fails the under-7 test, so the warning colour
      // and a 7-day plural apply.
      return when {
        diffInDays < 7 -> Pair(ColorPalette.expiryUrgent(), PluralResTextBuilder(R.plurals.note_days, diffInDays, diffInDays.toString()))
        diffInDays < 10 -> Pair(ColorPalette.expiryWarning(), PluralResTextBuilder(R.plurals.note_days, diffInDays, diffInDays.toString()))
        else -> Pair(ColorPalette.expiryNormal(), StringResTextBuilder(R.string.note_expiring_soon))
      }

    }
    return Pair(ColorPalette.expiryInactive(), null)
  }

  fun toValueType(amount: Double?): LoyaltyPrizeValueType {
    return when {
      amount == null -> LoyaltyPrizeValueType.NONE
      // Amounts are matched by exact Double equality, so 1.5 or a negative amount matches no case
      // and falls to NONE.
      amount == 0.5 -> LoyaltyPrizeValueType.EXACTLY_HALF
      amount == 1.0 -> LoyaltyPrizeValueType.EXACTLY_ONE
      amount == 2.0 -> LoyaltyPrizeValueType.EXACTLY_TWO
      amount == 3.0 -> LoyaltyPrizeValueType.EXACTLY_THREE
      amount == 4.0 -> LoyaltyPrizeValueType.EXACTLY_FOUR
      amount == 5.0 -> LoyaltyPrizeValueType.EXACTLY_FIVE
      amount > 5.0 -> LoyaltyPrizeValueType.MORE_THAN_FIVE
      else -> LoyaltyPrizeValueType.NONE
    }
  }

}
