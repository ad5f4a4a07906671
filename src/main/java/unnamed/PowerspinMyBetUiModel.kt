package unnamed

import gr.dorberen.store.domain.bets.entity.BetStatusType

/**
 * One Powerspin bet as "my bets" shows it (the code also calls it PowerspinMyBetUiItem and Bet2),
 * with the members PowerspinMyBetsUiMapper fills from a Wager.
 */
data class PowerspinMyBetUiModel(
    val id: String,
    val barcode: String,
    val date: String,
    val cost: Double,
    val statusType: BetStatusType,
    val statusUi: TicketStatus2?,
    val multiplier: Int,
    val consecutiveDraws: Int,
    val winningAmount: Double,
    val taxAmount: String,
    val grossAmount: String,
    val firstParticipatingDraw: String,
    val firstParticipatingDrawDate: String,
    val lastParticipatingDraw: String,
    val lastParticipatingDrawDate: String,
    val bonus: String,
    val myBetInstances: List<PowerspinBetInstanceUi>,
    /** Whether the bet was placed at a stake no longer offered (a replay then asks first, PS3); no mapper of the code sets it. */
    val isOldStake: Boolean = false,
) {
    /** Whether the live draw's list has this bet selected; a reload there clears it. */
    var isSelected: Boolean = false

    /** Set by the live draw's WinningBetResolver for a bet of the draw just shown. */
    var isWinning: Boolean = false

    /** Whether the bet's draws have resulted: a pending bet's claim only shows its claim code. */
    val isResultAvailable: Boolean
        get() = statusType != BetStatusType.PENDING && statusType != BetStatusType.PENDING_RESULTS &&
            statusType != BetStatusType.PENDING_WINNING_NUMBERS

    /** As a Kino bet area's eligibility: a valid (57-character) barcode and no winning state that still needs auth, claim or payment. */
    val isClaimable: Boolean
        get() = barcode.length == 57 && statusType != BetStatusType.WINNING_NEEDS_AUTH &&
            statusType != BetStatusType.WINNING_CANNOT_PAY && statusType != BetStatusType.WINNING_NEEDS_CLAIM
}
