/*
 * Turns optional draw details and a winner list into the inactive-draw UI state. Rewards go to the
 * injected rewards mapper, and winner rows get alternating background colors. When details are
 * null, the default state is returned and the winners are ignored.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class DrawDetailsMapper(
    private val drawRewardsUiMapper: DrawRewardsUiMapper,
) {
    fun map(drawDetails: DrawDetails?, winners: List<LoyaltyDrawWinner>): InactiveDrawDetailsUiState {
        if (drawDetails == null) return InactiveDrawDetailsUiState()

        // Winners are mapped once, so the top-two slice and the full list hold the same items with
        // the same row colors.
        val mappedWinners = mapWinners(winners)

        return InactiveDrawDetailsUiState(
            id = drawDetails.id.orEmpty(),
            title = drawDetails.title.orEmpty(),
            primaryImageUrl = "https://rewards.example${drawDetails.imagePath}",
            rewards = drawRewardsUiMapper.map(drawDetails.rewards.orEmpty()),
            expiredDate = drawDetails.drawEnd?.let { it.formatMillis("dd MMM yyyy, HH:mm") } ?: "",
            drawDate = drawDetails.drawDate?.let { it.formatMillis("dd MMM yyyy, HH:mm") } ?: "",
            topTwoWinners = mappedWinners.take(2),
            winners = mappedWinners,
            description = drawDetails.description.orEmpty(),
            termsUrl = drawDetails.termsUrl.orEmpty(),
        )
    }

    private fun mapWinners(winners: List<LoyaltyDrawWinner>): List<DrawWinnerUiItem> {
        // The counter runs across the whole map call, so index 0 gets the even color, 1 the odd
        // color, 2 the even color again, and so on.
        var index = 0
        return winners.map { winner ->
            val rowColor = if (index % 2 == 0) evenRowColor else oddRowColor
            index++
            DrawWinnerUiItem(
                rewardTitle = winner.rewardName.orEmpty(),
                msisdn = winner.msisdn.orEmpty(),
                backgroundColor = rowColor,
            )
        }
    }
    companion object{
        private val oddRowColor = Color(0xFFF4F4F6)
        private val evenRowColor = Color(0xFFDDDEE3)
    }
}
