/*
 * Turns a looked-up ticket into the success state for the ticket screen. toUiModel is the only
 * public entry point. It derives flags from the status, provider and response, passes them to
 * resolveStatusText, buildMessageItem, maskBarcode and the amount formatters, and asks the
 * injected builder for bet-slip data for loyalty users only. The three maps translate domain enums
 * into UI enums. The mapper holds only these read-only maps, so calls do not depend on each other.
 */
package unnamed

import gr.dorberen.store.data.findsuccess.model.RemoteFindSuccessTicket
import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus
import gr.dorberen.store.domain.lobby.setup.entity.LobbyGameType
import gr.dorberen.store.ui.findsuccess.model.LotteryMessageUiItem
import gr.dorberen.store.ui.findsuccess.model.LottoPromosMessageUiItem
import gr.dorberen.store.ui.findsuccess.model.TicketMessageUiItem
import gr.dorberen.store.ui.findsuccess.model.TicketUiGame
import gr.dorberen.store.ui.findsuccess.model.TicketUiStatus

import java.util.Calendar

class FindSuccessTicketUiMapper(
    private val loyaltyTiersProgressUiMapper: LoyaltyBetSlipBuilder,
) {
    /**
     * Used only for ILOT_PROMOS tickets; a status with no entry here, such as WON, falls back to
     * LottoPromosMessageUiItem.NO_MESSAGE in buildMessageItem.
     */
    private val lottoPromosMessages = mapOf(
        TicketStatus.OPEN to LottoPromosMessageUiItem.LOTTO_PROMOS_OPEN,
        TicketStatus.LOST to LottoPromosMessageUiItem.LOTTO_PROMOS_LOST,
        TicketStatus.WON_NON_MONETARY_PRIZE to LottoPromosMessageUiItem.LOTTO_PROMOS_WON,
        TicketStatus.ALREADY_PAID to LottoPromosMessageUiItem.LOTTO_PROMOS_REDEEMED,
        TicketStatus.ILOT_HL_EXPIRED to LottoPromosMessageUiItem.LOTTO_PROMOS_EXPIRED,
        TicketStatus.CANCELLED to LottoPromosMessageUiItem.LOTTO_PROMOS_CANCELLED,
    )

    /**
     * A game with no entry here is shown as TicketUiGame.ERROR, so a new TicketGame needs a line
     * here to get its own UI game.
     */
    private val uiGames = mapOf(
        TicketGame.KINO to TicketUiGame.KINO,
        TicketGame.TZOKER to TicketUiGame.TZOKER,
        TicketGame.LOTTO to TicketUiGame.LOTTO,
        TicketGame.PROTO to TicketUiGame.PROTO,
        TicketGame.SUPER3 to TicketUiGame.SUPER3,
        TicketGame.EXTRA5 to TicketUiGame.EXTRA5,
        TicketGame.SCRATCH to TicketUiGame.SCRATCH,
        TicketGame.STOIXIMA to TicketUiGame.STOIXIMA,
        TicketGame.VIRTUAL_STOIXIMA to TicketUiGame.VIRTUAL_STOIXIMA,
        TicketGame.PASSIVE to TicketUiGame.PASSIVE,
        TicketGame.PASSIVE_KRATIKO to TicketUiGame.PASSIVE_KRATIKO,
        TicketGame.PASSIVE_LAIKO to TicketUiGame.PASSIVE_LAIKO,
        TicketGame.PASSIVE_ETHNIKO to TicketUiGame.PASSIVE_ETHNIKO,
        TicketGame.PROPO to TicketUiGame.PROPO,
        TicketGame.PROPO_WEDNESDAY to TicketUiGame.PROPO_WEDNESDAY,
        TicketGame.PROPO_SATURDAY to TicketUiGame.PROPO_SATURDAY,
        TicketGame.PROPO_SUNDAY to TicketUiGame.PROPO_SUNDAY,
        TicketGame.PROPO_GOAL to TicketUiGame.PROPO_GOAL,
        TicketGame.HORSERACES to TicketUiGame.HORSERACES,
        TicketGame.POWERSPIN to TicketUiGame.POWERSPIN,
        TicketGame.EUROJACKPOT to TicketUiGame.EUROJACKPOT,
        TicketGame.FIREBLAZE to TicketUiGame.FIREBLAZE,
    )

    /**
     * A status with no entry leaves the UI status null; for open-bet tickets toUiModel uses
     * OPEN_OB instead of this lookup.
     */
    private val uiStatuses = mapOf(
        TicketStatus.OPEN to TicketUiStatus.OPEN,
        TicketStatus.WON to TicketUiStatus.WON,
        TicketStatus.LOST to TicketUiStatus.LOST,
        TicketStatus.CANCELLED to TicketUiStatus.CANCELLED,
        TicketStatus.ALREADY_PAID to TicketUiStatus.ALREADY_PAID,
        TicketStatus.WON_AND_OPEN to TicketUiStatus.WON_AND_OPEN,
        TicketStatus.LOST_AND_OPEN to TicketUiStatus.LOST_AND_OPEN,
        TicketStatus.CASHOUT_AND_NOT_CLAIMED to TicketUiStatus.CASHOUT_AND_NOT_CLAIMED,
        TicketStatus.CASHOUT_AND_CLAIMED to TicketUiStatus.CASHOUT_AND_CLAIMED,
        TicketStatus.WON_NON_MONETARY_PRIZE to TicketUiStatus.WON_NON_MONETARY_PRIZE,
        TicketStatus.INVALID to TicketUiStatus.INVALID,
        TicketStatus.VOID_EVENTS to TicketUiStatus.VOID_EVENTS,
        TicketStatus.BLOCKED to TicketUiStatus.BLOCKED,
        TicketStatus.WAITING to TicketUiStatus.WAITING,
        TicketStatus.DECLINED to TicketUiStatus.DECLINED,
        TicketStatus.MANUAL to TicketUiStatus.MANUAL,
        TicketStatus.BGT_EXPIRED to TicketUiStatus.BGT_EXPIRED,
        TicketStatus.BGT_GENERIC_ERROR to TicketUiStatus.BGT_GENERIC_ERROR,
        TicketStatus.ILOT_HL_EXPIRED to TicketUiStatus.ILOT_HL_EXPIRED,
        TicketStatus.ILOT_HL_GENERIC_ERROR to TicketUiStatus.ILOT_HL_GENERIC_ERROR,
        TicketStatus.ILOT_NUMERICS_GENERIC_ERROR to TicketUiStatus.ILOT_NUMERICS_GENERIC_ERROR,
        TicketStatus.GENERIC_ERROR to TicketUiStatus.GENERIC_ERROR,
        TicketStatus.ERROR_1504 to TicketUiStatus.ERROR_1504,
    )

    /**
     * dailyRewardEligible and alreadyScanned count as true only when equal to 1, so null or any
     * other number means false. onProgressUpdated reaches the loyalty builder only when
     * isLoyaltyUser is true.
     */
    fun toUiModel(
        barcode: String?,
        provider: TicketProvider?,
        status: TicketStatus,
        response: RemoteFindSuccessTicket,
        dailyRewardEligible: Int?,
        isLoyaltyUser: Boolean,
        lobbyGames: List<LobbyGame>,
        isTipster: Boolean,
        onProgressUpdated: (LoyaltyProgress?) -> Unit,
    ): TicketScreenState.Success {
        // Null unless the voucher or provider-description rules in resolveStatusText apply.
        val statusOverrideText = resolveStatusText(
            barcode = barcode,
            provider = provider,
            status = status,
            ticket = response,
        )

        val isILotPromo = provider == TicketProvider.ILOT_PROMOS
        val hasDailyReward = dailyRewardEligible == 1
        val game = response.game

        val isScanned = response.alreadyScanned == 1
        // isPlayedInCyprus gives a nullable result; comparing with true turns null into false.
        val isCyprus = response.isPlayedInCyprus() == true
        val isOpen = status == TicketStatus.OPEN
        val isLottery = game in listOf(
            TicketGame.PASSIVE_LAIKO,
            TicketGame.PASSIVE_KRATIKO,
            TicketGame.PASSIVE_ETHNIKO,
            TicketGame.PASSIVE,
        )
        // Holds for nine statuses, including LOST, OPEN and WAITING. buildMessageItem reads it
        // only together with isScanned == false, to choose WON_PARTICIPATION.
        val isWon = status in listOf(
            TicketStatus.WON,
            TicketStatus.LOST,
            TicketStatus.OPEN,
            TicketStatus.WON_AND_OPEN,
            TicketStatus.LOST_AND_OPEN,
            TicketStatus.ALREADY_PAID,
            TicketStatus.CASHOUT_AND_NOT_CLAIMED,
            TicketStatus.WON_NON_MONETARY_PRIZE,
            TicketStatus.WAITING,
        )
        // Picks the SCAN_ALL_LOTTERY messages for passive lottery games.
        val isLotteryWon = status in listOf(TicketStatus.WON, TicketStatus.LOST, TicketStatus.ALREADY_PAID)
        // A missing count becomes 0, which does not trigger ALMOST_BANNED.
        val currentAttempts = response.currentAttempts ?: 0
        // A non-null deadline gives the BANNED message, which buildMessageItem checks before the
        // attempts count.
        val bannedUntil = response.activeDeadline

        val messageItem = buildMessageItem(
            game = game,
            status = status,
            isScanned = isScanned,
            isCyprus = isCyprus,
            isOpen = isOpen,
            isLottery = isLottery,
            isLoyaltyCustomer = isLoyaltyUser,
            isWon = isWon,
            isLotteryWon = isLotteryWon,
            isILotPromo = isILotPromo,
            currentAttempts = currentAttempts,
            bannedUntil = bannedUntil,
        )

        // Non-loyalty users get loyalty = null, and this mapper never invokes their callback.
        val loyaltyBetSlipParams = if (isLoyaltyUser) {
            loyaltyTiersProgressUiMapper.buildBetSlip(
                ticketProvider = provider,
                onProgressUpdated = { fn -> onProgressUpdated(fn) },
            )
        } else {
            null
        }

        // Example: provider OPEN_BET, status OPEN, game KINO gives OPEN_OB; the same ticket with
        // game HORSERACES falls through to uiStatuses[OPEN], which is OPEN.
        val isOpenBet = provider == TicketProvider.OPEN_BET && status == TicketStatus.OPEN && response.game != TicketGame.HORSERACES
        val statusItem = if (isOpenBet) TicketUiStatus.OPEN_OB else uiStatuses[status]
        val tickerUiInfo = with(response) {
            // A remainingDraws value of "3" becomes 3. A non-numeric or missing value becomes 0,
            // while the text keeps the raw string, or "" when it is missing.
            TicketUiInfo(
                status = statusItem,
                statusText = statusOverrideText,
                remainingDraws = draw?.remainingDraws?.toIntOrNull() ?: 0,
                remainingDrawsText = draw?.remainingDraws.orEmpty(),
                isOB = isOpenBet,
            )
        }

        val ticketDetailsUiItem = with(response) {
            TickerDetailsUiItem(
                barcode = maskBarcode(barcode.orEmpty()),
                date = Calendar.getInstance().timeInMillis.formatMillis("dd MMMM yyyy"),
                tax = amount?.tax.formatAmountForStatus(status),
                gross = amount?.gross.formatAmountForStatus(status),
                net = amount?.net.formatAmountForStatus(status),
                cost = cost.formatAmount(),
            )
        }

        val hasStoiximaTipsters = isStoiximaTipsterGame(lobbyGames, game)

        return TicketScreenState.Success(
            ticketStatus = tickerUiInfo,
            ticketGame = uiGames[game] ?: TicketUiGame.ERROR,
            ticketDetails = ticketDetailsUiItem,
            message = messageItem,
            showWofPrompt = hasDailyReward,
            showTipsterBanner = hasStoiximaTipsters,
            isLottoPromos = isILotPromo,
            loyalty = loyaltyBetSlipParams,
            isTipster = isTipster,
        )
    }

    /**
     * True only when the lobby list holds at least one TIPSTER game and the ticket game is
     * STOIXIMA; a null or empty list gives false.
     */
    private fun isStoiximaTipsterGame(
        lobbyGames: List<LobbyGame>?,
        game: TicketGame?,
    ): Boolean {
        if (lobbyGames.orEmpty().isEmpty()) return false
        return lobbyGames.orEmpty().any { it.type == LobbyGameType.TIPSTER } && game == TicketGame.STOIXIMA
    }

    // Amounts arrive in cents
    private fun Double?.formatAmount(): String {
        // Example: 1250.0 cents becomes 12.5 before the euro formatting; null gives "".
        return if (this == null) "" else (this / 100).formatAmountWithEuro()
    }

    /**
     * WAITING shows "-" whatever the amount, including null.
     */
    private fun Double?.formatAmountForStatus(status: TicketStatus): String {
        return if (status == TicketStatus.WAITING) {
            "-"
        } else formatAmount()
    }

    private fun resolveStatusText(
        barcode: String?,
        provider: TicketProvider?,
        status: TicketStatus,
        ticket: RemoteFindSuccessTicket,
    ): String? {
        // The voucher rule must come first, because WON_NON_MONETARY_PRIZE also matches the second
        // branch. With that status, a barcode starting with VOUCHER_PREFIX gives
        // hlPrizeDescription, and any other barcode gives providerDescription. An ILOT_HL_PROVIDER
        // ticket gets providerDescription for every status. All other tickets get null.
        return when {
            status == TicketStatus.WON_NON_MONETARY_PRIZE && barcode?.startsWith(VOUCHER_PREFIX) == true -> ticket.hlPrizeDescription
            provider == TicketProvider.ILOT_HL_PROVIDER || status == TicketStatus.WON_NON_MONETARY_PRIZE -> ticket.status?.providerDescription
            else -> null
        }
    }

    /**
     * Example: a 12-character barcode becomes its first 5 characters plus "*****", 10 characters
     * in all, so the real length is hidden. A barcode of 5 characters or fewer becomes all stars
     * of the same length.
     */
    private fun maskBarcode(barcode: String): String {
        return if (barcode.length > BARCODE_MASK_THRESHOLD) {
            barcode.take(BARCODE_VISIBLE_LENGTH) + "*".repeat(BARCODE_HIDDEN_LENGTH)
        } else {
            "*".repeat(barcode.length)
        }
    }

    /**
     * The first matching branch wins, so order sets priority. A Cyprus ticket always gets
     * NO_MESSAGE, even for promos. Next come promo tickets, then non-loyalty users, then a ban,
     * then failed attempts, then scanned tickets, then lottery states and finally participation.
     */
    private fun buildMessageItem(
        game: TicketGame?,
        status: TicketStatus,
        isScanned: Boolean?,
        isCyprus: Boolean?,
        isOpen: Boolean,
        isLottery: Boolean,
        isLoyaltyCustomer: Boolean,
        isWon: Boolean,
        isLotteryWon: Boolean,
        isILotPromo: Boolean,
        currentAttempts: Int,
        bannedUntil: Long?,
    ): TicketMessageUiItem = when {
        isCyprus == true -> TicketMessageUiItem.LotteryMessage(LotteryMessageUiItem.NO_MESSAGE)
        isILotPromo -> TicketMessageUiItem.LottoPromosMessage(lottoPromosMessages[status] ?: LottoPromosMessageUiItem.NO_MESSAGE)

        else -> when {
            isLoyaltyCustomer.not() -> TicketMessageUiItem.LotteryMessage(LotteryMessageUiItem.NON_LOYALTY)
            // bannedUntil is read as epoch milliseconds and shown with minute precision.
            bannedUntil != null -> TicketMessageUiItem.LotteryMessage(LotteryMessageUiItem.BANNED, bannedUntil.formatMillis("dd/MM/yy HH:mm"))
            currentAttempts > 0 -> TicketMessageUiItem.LotteryMessage(LotteryMessageUiItem.ALMOST_BANNED)
            // Scanned lottery tickets get their own text; other scanned tickets fall to the next
            // branch.
            isScanned == true && isLottery -> TicketMessageUiItem.LotteryMessage(LotteryMessageUiItem.ALREADY_SCANNED_LOTTERY)
            isScanned == true -> TicketMessageUiItem.LotteryMessage(LotteryMessageUiItem.ALREADY_SCANNED)
            isLottery && status == TicketStatus.CANCELLED -> TicketMessageUiItem.LotteryMessage(LotteryMessageUiItem.LOTTERY_INVALID)
            isLottery && isOpen -> TicketMessageUiItem.LotteryMessage(LotteryMessageUiItem.LOTTERY_PENDING_DRAW)
            // PASSIVE_ETHNIKO must be tested before the general lottery branch, or it would get
            // SCAN_ALL_LOTTERY.
            isLottery && isLotteryWon && game == TicketGame.PASSIVE_ETHNIKO -> TicketMessageUiItem.LotteryMessage(LotteryMessageUiItem.SCAN_ALL_LOTTERY_ETHNIKO)
            isLottery && isLotteryWon -> TicketMessageUiItem.LotteryMessage(LotteryMessageUiItem.SCAN_ALL_LOTTERY)
            // Reached only by tickets that are neither lottery-specific nor scanned, for the broad
            // status set in isWon.
            isWon && isScanned == false -> TicketMessageUiItem.LotteryMessage(LotteryMessageUiItem.WON_PARTICIPATION)
            else -> TicketMessageUiItem.LotteryMessage(LotteryMessageUiItem.NO_MESSAGE)
        }
    }

    /**
     * The threshold equals the visible length, so any barcode longer than the visible part is
     * masked to the fixed 10-character form.
     */
    companion object {
        private const val BARCODE_MASK_THRESHOLD = 5
        private const val BARCODE_VISIBLE_LENGTH = 5
        private const val BARCODE_HIDDEN_LENGTH = 5
        private const val VOUCHER_PREFIX = "0100"
    }
}
