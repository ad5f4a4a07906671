package unnamed

/**
 * What the after-placing sheet shows under the placed ticket (PromotionDialogMapper): an instant
 * real-money win of a promotion with its code, the loyalty programme's join offer to a
 * non-member, or a member's tier progress.
 */
sealed interface TicketUiState {
    val titleRes: Int
    val onDismissDialog: () -> Unit

    data class BigWinnability(
        override val titleRes: Int,
        override val onDismissDialog: () -> Unit,
        val netAmount: String,
        val promoSerialNumber: String,
        val onCopyLoyaltyQrClicked: () -> Unit,
        val onShowLoyaltyQrClicked: () -> Unit,
        val onRegisterLoyaltyClicked: () -> Unit,
    ) : TicketUiState

    data class LoyaltyJoin(
        override val titleRes: Int,
        override val onDismissDialog: () -> Unit,
        val onShowLoyaltyTermsClicked: (url: String) -> Unit,
        val onJoinLoyaltyProgramClicked: () -> Unit,
    ) : TicketUiState

    data class LoyaltyTiers(
        override val titleRes: Int,
        override val onDismissDialog: () -> Unit,
        val loyaltyTiers: LoyaltyCoreUiState?,
        val onDailyRewardClicked: (() -> Unit)?,
    ) : TicketUiState
}
