package unnamed

import androidx.compose.ui.graphics.Color

class DrawDetailsMapper(
    private val drawRewardsUiMapper: DrawRewardsUiMapper,
) {
    fun map(drawDetails: DrawDetails?, winners: List<LoyaltyDrawWinner>): InactiveDrawDetailsUiState {
        // A missing draw yields the default empty state rather than a partly filled one.
        if (drawDetails == null) return InactiveDrawDetailsUiState()

        val mappedWinners = mapWinners(winners)

        return InactiveDrawDetailsUiState(
            drawId = drawDetails.id.orEmpty(),
            drawTitle = drawDetails.title.orEmpty(),
            imageUrl = "https://rewards.example${drawDetails.imagePath}",
            rewards = drawRewardsUiMapper.map(drawDetails.rewards.orEmpty()),
            expirationDate = drawDetails.expiredDate?.let { it.formatMillis("dd MMM yyyy, HH:mm") } ?: "",
            drawDate = drawDetails.drawDate?.let { it.formatMillis("dd MMM yyyy, HH:mm") } ?: "",
            previewWinners = mappedWinners.take(2),
            winners = mappedWinners,
            description = drawDetails.description.orEmpty(),
            pdfUrl = drawDetails.termsUrl.orEmpty(),
        )
    }

    private fun mapWinners(winners: List<LoyaltyDrawWinner>): List<DrawWinnerUiItem> {
        // Row colors alternate from the first winner. Indices 0, 1, 2 get even, odd, even colors,
        // giving a striped table.
        var index = 0
        return winners.map { winner ->
            val rowColor = if (index % 2 == 0) evenRowColor else oddRowColor
            index++
            DrawWinnerUiItem(
                rank = winner.prizeTitle.orEmpty(),
                msisdn = winner.msisdn.orEmpty(),
                rowColor = rowColor,
            )
        }
    }
    companion object{
        private val oddRowColor = Color(0xFFF4F4F6)
        private val evenRowColor = Color(0xFFDDDEE3)
    }
}
