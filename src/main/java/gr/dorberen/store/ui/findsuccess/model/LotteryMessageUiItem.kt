/*
 * Maps each lottery outcome to optional resource ids for a title, description, bold description,
 * button text and deeplink. Every property defaults to null, so each entry sets only the parts it
 * uses. TicketMessageUiItem.LotteryMessage carries one of these entries together with a bannedDate
 * string.
 */
package gr.dorberen.store.ui.findsuccess.model

import androidx.annotation.Keep
import unnamed.ResourceIds

/**
 * User interface wrapper holding extra information about a lottery.
 */
@Keep
enum class LotteryMessageUiItem(val title: Int? = null, val description: Int? = null, val descriptionBold: Int? = null, val buttonText: Int? = null, val deeplink: Int? = null) {
    /**
     * NON_LOYALTY and NO_MESSAGE pass no arguments, so all five properties are null for both of
     * them.
     */
    NON_LOYALTY,
    ALREADY_SCANNED(
        description = ResourceIds.alreadyScannedDescription,
        buttonText = ResourceIds.alreadyScannedButton
    ),
    ALREADY_SCANNED_LOTTERY(
        description = ResourceIds.alreadyScannedLotteryDescription,
        buttonText = ResourceIds.alreadyScannedLotteryButton
    ),
    /**
     * SCAN_ALL_LOTTERY_ETHNIKO and SCAN_ALL_LOTTERY share their title, button text and deeplink,
     * and differ only in description.
     */
    SCAN_ALL_LOTTERY_ETHNIKO(
        title = ResourceIds.scanAllLotteryTitle,
        description = ResourceIds.scanAllLotteryEthnikoDescription,
        buttonText = ResourceIds.lotteryActionButton,
        deeplink = ResourceIds.lotteryDeeplink
    ),
    SCAN_ALL_LOTTERY(
        title = ResourceIds.scanAllLotteryTitle,
        description = ResourceIds.scanAllLotteryDescription,
        buttonText = ResourceIds.lotteryActionButton,
        deeplink = ResourceIds.lotteryDeeplink
    ),
    LOTTERY_PENDING_DRAW(
        description = ResourceIds.lotteryPendingDrawDescription,
        descriptionBold = ResourceIds.lotteryPendingDrawDescriptionBold
    ),
    LOTTERY_INVALID(description = ResourceIds.lotteryInvalidDescription),
    /**
     * Reuses the scan-all entries' button text and deeplink, but has no title.
     */
    WON_PARTICIPATION(
        description = ResourceIds.wonParticipationDescription,
        buttonText = ResourceIds.lotteryActionButton,
        deeplink = ResourceIds.lotteryDeeplink
    ),
    ALMOST_BANNED(
        description = ResourceIds.almostBannedDescription,
        buttonText = ResourceIds.almostBannedButton,
        descriptionBold = ResourceIds.almostBannedDescriptionBold
    ),
    BANNED(description = ResourceIds.bannedDescription),
    NO_MESSAGE
}
