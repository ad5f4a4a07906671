/*
 * Turns cached promotion data and player info into one of three TicketUiState dialog variants,
 * wiring the caller's callbacks into it. A real-money outcome is checked first; otherwise players
 * whose loyalty flag is not true get the join dialog, and loyalty members get tiers built by
 * LoyaltyBetSlipBuilder.
 */
package unnamed

import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.promotion.core.entity.PromotionOutcomeType

class PromotionDialogMapper(
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    private val placeBetRewardManager: PromotionsCache,
    private val loyaltyTiersProgressUiMapper: LoyaltyBetSlipBuilder
) {

    fun createDialogState(
        provider: TicketProvider,
        onProgressUpdated: (LoyaltyProgress?) -> Unit,
        onCopyBigWinnabilityQrClicked: (promotionSerialNumber: String) -> Unit,
        onShowBigWinnabilityQrClicked: (promotionSerialNumber: String) -> Unit,
        onRegisterBigWinnabilityClicked: () -> Unit,
        onShowLoyaltyTermsClicked: (url: String) -> Unit,
        onJoinLoyaltyProgramClicked: () -> Unit,
        onDismissDialog: () -> Unit,
        onDailyRewardClicked: () -> Unit
    ): TicketUiState {
        // Only the first REAL_MONEY outcome is used; a null outcomes list counts as having none.
        val outcome = placeBetRewardManager.outcomes?.firstOrNull { it.outcomeType == PromotionOutcomeType.REAL_MONEY }
        val winDetails = outcome?.outcomeMetaData?.realMoney?.winDetails
        // Missing win details or amount yield empty text rather than null, so the state always
        // receives a string.
        val netAmount = winDetails?.netAmount?.formatAmountWithEuro().orEmpty()
        val promoSerialNumber = outcome?.promotionSerialNumber.orEmpty()
        // A null loyalty flag is treated like false, sending the player to the join dialog.
        return if (outcome != null) {
            // The QR callbacks capture the serial number now, so the caller receives it with each
            // click.
            TicketUiState.BigWinnability(
                titleRes = R.string.loyaltyDialogTitle,
                onDismissDialog = onDismissDialog,
                netAmount = netAmount,
                promoSerialNumber = promoSerialNumber,
                onCopyLoyaltyQrClicked = { onCopyBigWinnabilityQrClicked(promoSerialNumber) },
                onShowLoyaltyQrClicked = { onShowBigWinnabilityQrClicked(promoSerialNumber) },
                onRegisterLoyaltyClicked = onRegisterBigWinnabilityClicked
            )
        } else if (playerInfoBroadcast.isLoyaltyUser() != true) TicketUiState.LoyaltyJoin(
            titleRes = R.string.loyaltyDialogTitle,
            onDismissDialog = onDismissDialog,
            onShowLoyaltyTermsClicked = onShowLoyaltyTermsClicked,
            onJoinLoyaltyProgramClicked = onJoinLoyaltyProgramClicked
        )
        else {
            // The daily reward callback is passed only when dailyRewardEligible equals 1; any
            // other value gives null.
            TicketUiState.LoyaltyTiers(
                titleRes = R.string.loyaltyTiersTitle,
                onDismissDialog = onDismissDialog,
                loyaltyTiers = loyaltyTiersProgressUiMapper.buildBetSlip(provider) {
                    // Progress from the builder is forwarded to onProgressUpdated, which also
                    // accepts null.
                    onProgressUpdated(it)
                },
                onDailyRewardClicked = if (placeBetRewardManager.dailyRewardEligible == 1) onDailyRewardClicked
                else null
            )
        }
    }
}
