package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.LoyaltyPref
import gr.dorberen.store.ui.findsuccess.model.TicketUiStatus

/** The find-success lookup (FindSuccessViewModel's name for [SlipFindService], bound to LoyaltyFindSuccessRepository). */
typealias FindSuccessUseCase = SlipFindService

/** What the lookup sends with the barcode: FindSuccessViewModel's name for [PlayedSlipData] (a scan: played 0). */
typealias FindSuccessParams = PlayedSlipData

/** How a dialog of the app shows (DialogUiItem.type). */
enum class DialogType { ERROR }

/** The ticket's status line: its status, a text that overrides the status's own, the draws left, and whether it is an OpenBet slip. */
data class TicketUiInfo(
    val status: TicketUiStatus?,
    val statusText: String?,
    val remainingDraws: Int,
    val remainingDrawsText: String,
    val isOB: Boolean,
)

/** Whether the rate-us prompt may still be shown (RateUsPreferences). */
class ShouldShowRateUsUseCase(private val rateUsPreferences: RateUsPreferences) {
    fun shouldShow(): Boolean = rateUsPreferences.isDismissible()
}

/** Marks the rate-us prompt shown, so it is not shown again (RateUsPreferences). */
class SetRateUsUseCase(private val rateUsPreferences: RateUsPreferences) {
    fun markShown() = rateUsPreferences.dismiss()
}

/** Joins the player to the loyalty programme: the player's loyalty preference set on. */
class LoyaltySubscriptionUseCase(private val changeLoyaltyPrefUseCase: ChangeLoyaltyPrefUseCase) {
    suspend fun subscribe(token: String): ChangeLoyaltyPrefResult = changeLoyaltyPrefUseCase(LoyaltyPref(true))
}

/** "1" for a set flag, "0" otherwise, as the analytics events carry flags. */
fun toFlagString(flag: Boolean): String = if (flag) "1" else "0"

class RateUsShownEvent : AnalyticsEvent(eventKey = "RATE_US_SHOWN")
class RateUsAcceptedEvent : AnalyticsEvent(eventKey = "RATE_US_ACCEPTED")
class RateUsDeclinedEvent : AnalyticsEvent(eventKey = "RATE_US_DECLINED")
class SecondChanceClickedEvent : AnalyticsEvent(eventKey = "SECOND_CHANCE_CLICKED")

/** A scanned ticket: its game, status code and attempts. */
class TicketScannedEvent(game: String, status: String, attempts: String) : AnalyticsEvent(
    eventKey = "TICKET_SCANNED",
    params = mapOf("game" to game, "status" to status, "attempts" to attempts)
)

/** A scanned OpenBet slip, as JSON (OpenBetScannedSlipEvent). */
class OpenBetSlipLogEvent(val json: String) : AnalyticsEvent(eventKey = "OPEN_BET_SLIP", params = mapOf("slip" to json))

/** A scanned ticket for Salesforce: the store, game, status, attempts and the player. */
class TicketScannedSalesforceEvent(
    siteCode: String,
    game: String,
    status: String,
    attempts: String,
    playerId: String,
    hasPlayerId: String,
) : AnalyticsEvent(
    eventKey = "TICKET_SCANNED",
    params = mapOf(
        "siteCode" to siteCode, "game" to game, "status" to status, "attempts" to attempts,
        "playerId" to playerId, "hasPlayerId" to hasPlayerId
    )
)

/** The rate-us prompt's content: title, body, the two buttons, the image, and what the info, primary and secondary taps do. */
class RateUsContentState(
    val titleRes: Int,
    val bodyRes: Int,
    val primaryButtonRes: Int,
    val secondaryButtonRes: Int,
    val imageRes: Int,
    val onInfoClick: () -> Unit,
    val onPrimaryClick: () -> Unit,
    val onSecondaryClick: () -> Unit,
)

/** The callers' name for [RateUsContentState]. */
typealias RateUsDialogData = RateUsContentState

/** The rate-us prompt shown while set (RateUsAlertDialog). */
class RateUsDialogState(val content: RateUsContentState)

/** A loyalty card's colour when its tier names none (LoyaltyCoreRankUiItem's gradient). */
val defaultCardColor = androidx.compose.ui.graphics.Color(0xFF2E3A59)
