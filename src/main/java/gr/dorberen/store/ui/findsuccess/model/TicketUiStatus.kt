/*
 * Describes how each ticket status is drawn: description text, icon, background color and text
 * color. Two derived flags mark the statuses that still have draws to come. Won-like statuses
 * share statusBackgroundWon with statusTextAlternate, and lost-like ones pair statusBackgroundLost
 * with the same text color. So the visual attributes group statuses rather than identify them.
 */
package gr.dorberen.store.ui.findsuccess.model

import androidx.annotation.Keep
import unnamed.AmountColors
import unnamed.ColorTokens2
import unnamed.R
import unnamed.ResourceIds

/**
 * User interface wrapper holding extra information about a status.
 *
 */
@Keep
enum class TicketUiStatus(val descriptionRes: Int, val iconRes: Int, val backgroundColorRes: Int, val textColor: Int) {
    /**
     * OPEN, OPEN_OB, WON_AND_OPEN and LOST_AND_OPEN take their description from R.plurals rather
     * than ResourceIds. These are exactly the four statuses for which hasRemainingDraws is true.
     */
    OPEN(R.plurals.statusOpen, ColorTokens2.icStatusOpen, AmountColors.statusBackgroundDefault, AmountColors.statusTextDefault),
    /**
     * Differs from OPEN only in its background color.
     */
    OPEN_OB(R.plurals.statusOpenOb, ColorTokens2.icStatusOpen, AmountColors.statusBackgroundSecondary, AmountColors.statusTextDefault),
    WON(ResourceIds.statusWon, ColorTokens2.icStatusWon, AmountColors.statusBackgroundWon, AmountColors.statusTextAlternate),
    LOST(ResourceIds.statusLost, ColorTokens2.icStatusLost, AmountColors.statusBackgroundLost, AmountColors.statusTextAlternate),
    CANCELLED(ResourceIds.statusCancelled, ColorTokens2.icStatusCancelled, AmountColors.statusBackgroundDefault, AmountColors.statusTextDefault),
    ALREADY_PAID(ResourceIds.statusAlreadyPaid, ColorTokens2.icStatusPaid, AmountColors.statusBackgroundWon, AmountColors.statusTextAlternate),
    WON_AND_OPEN(R.plurals.statusWonAndOpen, ColorTokens2.icStatusWonAndOpen, AmountColors.statusBackgroundWon, AmountColors.statusTextAlternate),
    LOST_AND_OPEN(R.plurals.statusLostAndOpen, ColorTokens2.icStatusLostAndOpen, AmountColors.statusBackgroundLost, AmountColors.statusTextAlternate),
    /**
     * Matches WON in all four properties, so the two look the same. Only the enum value itself
     * tells them apart.
     */
    CASHOUT_AND_NOT_CLAIMED(ResourceIds.statusWon, ColorTokens2.icStatusWon, AmountColors.statusBackgroundWon, AmountColors.statusTextAlternate),
    /**
     * Shares icon and colors with ALREADY_PAID but has its own description.
     */
    CASHOUT_AND_CLAIMED(ResourceIds.statusCashoutAndClaimed, ColorTokens2.icStatusPaid, AmountColors.statusBackgroundWon, AmountColors.statusTextAlternate),
    WON_NON_MONETARY_PRIZE(ResourceIds.statusWonNonMonetaryPrize, ColorTokens2.icStatusWon, AmountColors.statusBackgroundWon, AmountColors.statusTextAlternate),
    INVALID(ResourceIds.statusInvalid, ColorTokens2.icStatusInvalid, AmountColors.statusBackgroundSecondary, AmountColors.statusTextDefault),
    VOID_EVENTS(ResourceIds.statusVoidEvents, ColorTokens2.icStatusError, AmountColors.statusBackgroundDefault, AmountColors.statusTextDefault),
    BLOCKED(ResourceIds.statusBlocked, ColorTokens2.icStatusCancelled, AmountColors.statusBackgroundSecondary, AmountColors.statusTextDefault),
    WAITING(ResourceIds.statusWaiting, ColorTokens2.icStatusOpen, AmountColors.statusBackgroundSecondary, AmountColors.statusTextDefault),
    DECLINED(ResourceIds.statusDeclined, ColorTokens2.icStatusError, AmountColors.statusBackgroundSecondary, AmountColors.statusTextDefault),
    MANUAL(ResourceIds.statusManual, ColorTokens2.icStatusError, AmountColors.statusBackgroundSecondary, AmountColors.statusTextDefault),
    BGT_EXPIRED(ResourceIds.statusBgtExpired, ColorTokens2.icStatusInvalid, AmountColors.statusBackgroundDefault, AmountColors.statusTextDefault),
    BGT_GENERIC_ERROR(ResourceIds.statusBgtGenericError, ColorTokens2.icStatusError, AmountColors.statusBackgroundDefault, AmountColors.statusTextDefault),
    ILOT_HL_EXPIRED(ResourceIds.statusIlotHlExpired, ColorTokens2.icStatusError, AmountColors.statusBackgroundDefault, AmountColors.statusTextDefault),
    ILOT_HL_GENERIC_ERROR(ResourceIds.statusIlotHlGenericError, ColorTokens2.icStatusError, AmountColors.statusBackgroundDefault, AmountColors.statusTextDefault),
    ILOT_NUMERICS_GENERIC_ERROR(ResourceIds.statusIlotNumericsGenericError, ColorTokens2.icStatusError, AmountColors.statusBackgroundDefault, AmountColors.statusTextDefault),
    GENERIC_ERROR(ResourceIds.statusGenericError, ColorTokens2.icStatusError, AmountColors.statusBackgroundDefault, AmountColors.statusTextDefault),
    ERROR_1504(ResourceIds.statusError1504, ColorTokens2.icStatusError, AmountColors.statusBackgroundSecondary, AmountColors.statusTextDefault),
    /**
     * The semicolon closes the entry list, which Kotlin requires before the enum can declare the
     * members below.
     */
    ;

    /**
     * True only for the two mixed statuses, so it marks a subset of hasRemainingDraws. For
     * example, OPEN has remaining draws but does not show the indicator, while WON_AND_OPEN has
     * both.
     */
    val shouldShowOpenIndicator: Boolean
        get() = this == WON_AND_OPEN || this == LOST_AND_OPEN

    /**
     * The check lists entries by name instead of reading a constructor property. A new status with
     * draws still to come does not count here until it is added to this list by hand.
     */
    val hasRemainingDraws: Boolean
        get() {
            return this == OPEN || this == OPEN_OB || this == WON_AND_OPEN || this == LOST_AND_OPEN
        }
}
