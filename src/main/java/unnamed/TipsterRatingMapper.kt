/*
 * Builds the UI model for a tipster rating prompt from a TipsterRatingUiItem. It makes three
 * rating categories, one each for betting choices, profit and suggestion frequency. Each category
 * holds its formatted value in a Compose mutable state and its stars from
 * TipsterRatingStarUiMapper. The caller's flags pick the left action button, and a cancel or close
 * button always goes on the right. While voting the total rating is shown alone; otherwise the
 * vote count is appended.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class TipsterRatingMapper(
    private val tipsterRatingStarUiMapper: TipsterRatingStarUiMapper
) {
    fun buildRatingState(
        tipsterRatingUiItem: TipsterRatingUiItem,
        canRate: Boolean = false,
        isVoting: Boolean = false,
        isRatedAgain: Boolean = false,
        isNotFollowed: Boolean = false
    ): TipsterRateUiItem {
        // formatDecimal output is wrapped in a MutableState that is stored in the category item,
        // so the UI can update the shown value through that state.
        val bettingChoicesValue = mutableStateOf(tipsterRatingUiItem.betChoices.formatDecimal())
        val bettingChoicesRating = TipsterRateCategoryUiItem(
            R.string.bettingChoicesTitle,
            R.string.bettingChoicesDescription,
            bettingChoicesValue,
            SettingsCategory.BETTING_CHOICES,
            tipsterRatingStarUiMapper.buildStars(
                tipsterRatingUiItem.betChoices,
                isVoting = isVoting
            )
        )

        val profitValue = mutableStateOf(tipsterRatingUiItem.profit.formatDecimal())
        val profitRating = TipsterRateCategoryUiItem(
            R.string.profitTitle,
            R.string.profitDescription,
            profitValue,
            SettingsCategory.PROFIT,
            tipsterRatingStarUiMapper.buildStars(
                tipsterRatingUiItem.profit,
                isVoting = isVoting
            )
        )

        val suggestionsValue = mutableStateOf(tipsterRatingUiItem.frequency.formatDecimal())
        val suggestionsFrequencyRating = TipsterRateCategoryUiItem(
            R.string.suggestionsFrequencyTitle,
            R.string.suggestionsFrequencyDescription,
            suggestionsValue,
            SettingsCategory.SUGGESTIONS_FREQUENCY,
            tipsterRatingStarUiMapper.buildStars(
                tipsterRatingUiItem.frequency,
                isVoting = isVoting
            )
        )

        // The list order here fixes the order in which the three categories are shown.
        val ratingCategories = listOf(bettingChoicesRating, profitRating, suggestionsFrequencyRating)

        // true once at least one category has a non-zero rating
        val starClicked =
            ratingCategories.any { it.valueState.value.toDouble() != 0.0 }
        // Branches are tried top to bottom and the first match wins. With canRate, isNotFollowed
        // and isVoting all true, the result is the disabled FOLLOW_TO_RATE button. isRatedAgain
        // outranks isVoting, and plain RATE needs canRate with none of the other flags. With every
        // flag false the result is null, so there is no left button.
        val actionButtonUiItem = when {
            canRate && isNotFollowed -> TipsterRateButtonUiItem(
                R.drawable.ic_tipster_rate,
                R.string.followToRate,
                buttonType = RatingPromptAction.FOLLOW_TO_RATE,
                isEnabled = false
            )

            isRatedAgain -> TipsterRateButtonUiItem(
                R.drawable.ic_tipster_rate,
                R.string.rateAgain,
                buttonType = RatingPromptAction.RATE_AGAIN
            )

            isVoting -> TipsterRateButtonUiItem(
                R.drawable.ic_tipster_rate_ok,
                R.string.ok,
                buttonType = RatingPromptAction.OK,
                isEnabled = starClicked
            )

            canRate -> TipsterRateButtonUiItem(
                R.drawable.ic_tipster_rate,
                R.string.rate,
                buttonType = RatingPromptAction.RATE
            )

            else -> null
        }

        // Unlike the left button, the right button is never null: it is CANCEL while voting and
        // CLOSE otherwise.
        val closeItem = when {
            isVoting -> TipsterRateButtonUiItem(
                R.drawable.ic_tipster_rate_cancel,
                R.string.cancel,
                buttonType = RatingPromptAction.CANCEL
            )

            else -> TipsterRateButtonUiItem(
                R.drawable.ic_tipster_rate_cancel,
                R.string.close,
                buttonType = RatingPromptAction.CLOSE
            )
        }
        return TipsterRateUiItem(
            title = StringResTextBuilder(R.string.tipsterRatingTitle),
            rating = when (isVoting) {
                // While voting only the total is shown. Otherwise the vote count is added, so a
                // total of "4.5" with 12 votes becomes "4.5 (12)".
                true -> mutableStateOf(tipsterRatingUiItem.totalRating.value)
                false -> mutableStateOf("${tipsterRatingUiItem.totalRating.value} (${tipsterRatingUiItem.votes})")
            },
            leftButton = actionButtonUiItem,
            rightButton = closeItem,
            categoryUiItems = ratingCategories
        )
    }

}
