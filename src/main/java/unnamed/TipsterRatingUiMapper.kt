/*
 * Turns a tipster's summed category ratings into a UI item. The overall score is the mean of
 * betChoices, profit and frequency across all votes, each category is shown as its per-vote
 * average, and the star row is built from the overall score. A zero vote count short-circuits to
 * all-zero values.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp

class TipsterRatingUiMapper(
    private val tipsterRatingStarUiMapper: TipsterRatingStarUiMapper,
) {
    companion object {
        private const val MAX_RATING = 10
    }

    /**
     * Example: totals 24, 27 and 30 over 3 votes give 81 / (3 * 3.0) = 9.0.
     */
    private fun averageRating(
        betChoices: Double,
        profit: Double,
        frequency: Double,
        votes: Int,
    ) = (betChoices + profit + frequency) / (votes * 3.0)

    /**
     * isProfileRating is only forwarded to createStars.
     */
    fun toUiModel(
        tipsterRatingItem: TipsterRatingDomain?,
        isRatingClickable: Boolean,
        isProfileRating: Boolean = false,
    ): TipsterRatingUiItem {
        // A null item compares null with 0 and fails, so it falls through to the defaults below:
        // zero totals over one vote give 0.0.
        if (tipsterRatingItem?.votes == 0) {
            return TipsterRatingUiItem(
                totalRating = mutableStateOf("0.0"),
                votes = 0,
                profit = 0.0,
                frequency = 0.0,
                betChoices = 0.0,
                isRatingClickable = isRatingClickable,
                starUiItems = tipsterRatingStarUiMapper.createStars(0.0, MAX_RATING.dp, isProfileRating = isProfileRating),
            )
        }

        val totalRating = averageRating(
            tipsterRatingItem?.betChoices ?: 0.0,
            tipsterRatingItem?.profit ?: 0.0,
            tipsterRatingItem?.frequency ?: 0.0,
            tipsterRatingItem?.votes ?: 1,
        )

        // Category values are per-vote averages, e.g. profit 27 over 3 votes shows 9.0.
        return TipsterRatingUiItem(
            totalRating = mutableStateOf(totalRating.formatDecimal()),
            votes = tipsterRatingItem?.votes ?: 0,
            profit = (tipsterRatingItem?.profit ?: 0.0) / (tipsterRatingItem?.votes ?: 1),
            frequency = (tipsterRatingItem?.frequency ?: 0.0) / (tipsterRatingItem?.votes ?: 1),
            betChoices = (tipsterRatingItem?.betChoices ?: 0.0) / (tipsterRatingItem?.votes ?: 1),
            isRatingClickable = isRatingClickable,
            starUiItems = tipsterRatingStarUiMapper.createStars(totalRating, MAX_RATING.dp, isProfileRating = isProfileRating),
        )
    }

    /**
     * Builds a non-clickable item from a bare rating
     */
    fun fromRating(rating: Double): TipsterRatingUiItem =
        TipsterRatingUiItem(
            totalRating = mutableStateOf(rating.formatDecimal()),
            isRatingClickable = false,
            starUiItems = tipsterRatingStarUiMapper.createStars(rating, MAX_RATING.dp),
        )
}
