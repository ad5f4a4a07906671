package gr.dorberen.store.ui.scannedtickets.model

import androidx.annotation.Keep
import unnamed.StringResources

/**
 * Keeps the enum and its names intact under code shrinking.
 */
@Keep
enum class ScannedTicketUiStatus(val descriptionRes: Int) {
    OPEN(StringResources.statusOpen),
    WON(StringResources.statusWon),
    LOST(StringResources.statusLost),
    CANCELLED(StringResources.statusCancelled),
    ALREADY_PAID(StringResources.statusAlreadyPaid),
    /**
     * Both composite states show the plain open label.
     */
    WON_AND_OPEN(StringResources.statusOpen),
    LOST_AND_OPEN(StringResources.statusOpen),
    /**
     * Cashout states reuse the won and already-paid labels.
     */
    CASHOUT_AND_NOT_CLAIMED(StringResources.statusWon),
    CASHOUT_AND_CLAIMED(StringResources.statusAlreadyPaid),
    WON_NON_MONETARY_PRIZE(StringResources.statusWonNonMonetaryPrize),
    INVALID(StringResources.statusInvalid),
    VOID_EVENTS(StringResources.statusVoidEvents),
    BLOCKED(StringResources.statusBlocked),
    WAITING(StringResources.statusWaiting),
    DECLINED(StringResources.statusDeclined),
    MANUAL(StringResources.statusManual),
    BGT_EXPIRED(StringResources.statusExpired),
    BGT_GENERIC_ERROR(StringResources.statusGenericError),
    ILOT_HL_EXPIRED(StringResources.statusExpired),
    ILOT_HL_GENERIC_ERROR(StringResources.statusGenericError),
    ILOT_NUMERICS_GENERIC_ERROR(StringResources.statusGenericError),
    GENERIC_ERROR(StringResources.statusGenericError),
    ERROR_1504(StringResources.statusGenericError),
    POLLING(StringResources.statusPolling)
}
