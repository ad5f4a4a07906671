/*
 * Turns a nullable DrawDetails into a LoyaltyActiveDrawDetailsUiState. buildState is the entry
 * point: it looks up the matching tier in loyaltySetupBroadcast's progress, then calls toUiState.
 * toUiState uses mapStatus for the button and mapTotals for participation counts. Missing fields
 * become empty strings, empty lists or zero, and the finished state's timer is handed to the
 * caller's initTimer.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class DrawDetailsStateMapper(
    private val drawRewardsUiMapper: DrawRewardsUiMapper,
    private val loyaltySetupBroadcast: LoyaltySetupBroadcast
) {

    private fun mapStatus(details: DrawDetails): LoyaltyActiveDrawButtonState {
        // A null or non-positive remainingEntries counts as inactive.
        val isActive = details.remainingEntries?.let { it > 0 } ?: false
        // When active, a countC of 0 or null means already participated. When inactive this is
        // simply false. For example, remainingEntries=3 and countC=0 gives true, while countC=2
        // gives false.
        val alreadyParticipted =
            if (isActive) details.countC?.let { it == 0 } ?: true else isActive
        val label = details.buttonLabel.orEmpty()
        return LoyaltyActiveDrawButtonState(mutableStateOf(isActive), mutableStateOf(alreadyParticipted), label)
    }

    private fun toUiState(
        details: DrawDetails, tier: LoyaltyTier?
    ): LoyaltyActiveDrawDetailsUiState {
        return LoyaltyActiveDrawDetailsUiState(
            id = details.id.orEmpty(),
            title = details.title.orEmpty(),
            primaryImageUrl = "https://loyalty.example${details.imagePath}",
            buttonState = mapStatus(details),
            rewards = drawRewardsUiMapper.map(details.rewards ?: emptyList()),
            games = details.games ?: emptyList(),
            expirationDate = details.drawEnd?.let { it.formatMillis("dd MMM yyyy, HH:mm") }.orEmpty(),
            drawEnd = details.drawEnd ?: 0L,
            timeRemaining = DrawTimer(),
            participationState = mapTotals(details = details),
            description = details.description.orEmpty(),
            termsUrl = details.termsUrl.orEmpty(),
            howToPlayText = details.howToPlayText.orEmpty(),
            tier = tier,
            showGames = if (FeatureFlags.isEnabled().not()) {
                details.games?.isNotEmpty() ?: false
            } else {
                false
            }
        )
    }

    private fun mapTotals(details: DrawDetails): LoyaltyActiveDrawParticipationState {

        // Five entries in a fixed order. The B and E counts are each summed in pairs, with null
        // read as 0.
        val participations = listOf<ParticipationTitle>(
            ParticipationTitle.TitleVariantTwo((details.countB1 ?: 0) + (details.countB2 ?: 0)),
            ParticipationTitle.TitleVariantFour(details.countD ?: 0),
            ParticipationTitle.TitleVariantFive((details.countE1 ?: 0) + (details.countE2 ?: 0)),
            ParticipationTitle.TitleVariantThree(details.countC ?: 0),
            ParticipationTitle.TitleVariantOne(details.countA ?: 0)
        )

        // For example, B1=1, B2=2, C=4 and the rest null give total "7". types then keeps only
        // TitleVariantTwo(3) and TitleVariantThree(4).
        val sum = mutableStateOf(participations.sumOf { it.participation }.toString())
        val nonZeroCounts =
            mutableStateOf(participations.filter { it.participation > 0 })

        return LoyaltyActiveDrawParticipationState(
            total = sum, types = nonZeroCounts
        )
    }

    companion object

    fun buildState(
        drawDetails: DrawDetails?,
        initTimer: (DrawTimer, Long) -> Unit
    ): LoyaltyActiveDrawDetailsUiState {
        // With null details, a default state is returned and initTimer is never called.
        return drawDetails?.let { details ->
            val tier = loyaltySetupBroadcast.progress.value?.tiers?.firstOrNull { tier ->
                tier.rank == details.tierRank
            }
            val state = toUiState(details, tier)
            // Runs after the state is built, so the timer passed is the same instance stored in
            // the returned state.
            initTimer(state.timeRemaining, state.drawEnd)
            state
        } ?: LoyaltyActiveDrawDetailsUiState()
    }
}
