/*
 * Lists ticket statuses and the string resource shown for each. The status is the finer value:
 * several statuses share one text, so the screen cannot tell them apart by label alone.
 */
package gr.dorberen.store.ui.scannedtickets.model

import androidx.annotation.Keep
import unnamed.R

/**
 * Keep stops code shrinking from removing or renaming these constants.
 */
@Keep
enum class ScannedTicketUiStatus(val descriptionRes: Int) {
    OPEN(R.string.statusOpen),
    WON(R.string.statusWon),
    LOST(R.string.statusLost),
    CANCELLED(R.string.statusCancelled),
    ALREADY_PAID(R.string.statusAlreadyPaid),
    /**
     * Both mixed open states show the plain open text.
     */
    WON_AND_OPEN(R.string.statusOpen),
    LOST_AND_OPEN(R.string.statusOpen),
    /**
     * Cashout states reuse the won and already-paid texts according to whether the prize was
     * claimed.
     */
    CASHOUT_AND_NOT_CLAIMED(R.string.statusWon),
    CASHOUT_AND_CLAIMED(R.string.statusAlreadyPaid),
    WON_NON_MONETARY_PRIZE(R.string.statusWonNonMonetaryPrize),
    INVALID(R.string.statusInvalid),
    VOID_EVENTS(R.string.statusVoidEvents),
    BLOCKED(R.string.statusBlocked),
    WAITING(R.string.statusWaiting),
    DECLINED(R.string.statusDeclined),
    MANUAL(R.string.statusManual),
    /**
     * Expired and generic error texts are shared across product-specific variants and ERROR_1504.
     */
    BGT_EXPIRED(R.string.statusExpired),
    BGT_GENERIC_ERROR(R.string.statusGenericError),
    ILOT_HL_EXPIRED(R.string.statusExpired),
    ILOT_HL_GENERIC_ERROR(R.string.statusGenericError),
    ILOT_NUMERICS_GENERIC_ERROR(R.string.statusGenericError),
    GENERIC_ERROR(R.string.statusGenericError),
    ERROR_1504(R.string.statusGenericError),
    POLLING(R.string.statusPolling)
}
