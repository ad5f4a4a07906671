package unnamed

import androidx.compose.runtime.mutableStateOf

internal class TipsterRatingMapper(
    private val tipsterRatingStarUiMapper: TipsterRatingStarUiMapper
) {
    fun buildRatingState(
        tipsterRatingUiItem: TipsterRatingUiItem,
        canRate: Boolean = false,
        isVoting: Boolean = false,
        isRatedAgain: Boolean = false,
        isNotFollowed: Boolean = false
    ): TipsterRateUiItem {
        val bettingChoicesValue = mutableStateOf(tipsterRatingUiItem.betChoices.formatDecimal())
        val bettingChoicesRating = TipsterRatingCategory(
            TsResources.bettingChoicesTitle,
            TsResources.bettingChoicesDescription,
            bettingChoicesValue,
            SettingsCategory.BETTING_CHOICES,
            tipsterRatingStarUiMapper.buildStars(
                tipsterRatingUiItem.betChoices,
                isVoting = isVoting
            )
        )

        val profitValue = mutableStateOf(tipsterRatingUiItem.profit.formatDecimal())
        val profitRating = TipsterRatingCategory(
            TsResources.profitTitle,
            TsResources.profitDescription,
            profitValue,
            SettingsCategory.PROFIT,
            tipsterRatingStarUiMapper.buildStars(
                tipsterRatingUiItem.profit,
                isVoting = isVoting
            )
        )

        val suggestionsValue = mutableStateOf(tipsterRatingUiItem.frequency.formatDecimal())
        val suggestionsFrequencyRating = TipsterRatingCategory(
            TsResources.suggestionsFrequencyTitle,
            TsResources.suggestionsFrequencyDescription,
            suggestionsValue,
            SettingsCategory.SUGGESTIONS_FREQUENCY,
            tipsterRatingStarUiMapper.buildStars(
                tipsterRatingUiItem.frequency,
                isVoting = isVoting
            )
        )

        val ratingCategories = listOf(bettingChoicesRating, profitRating, suggestionsFrequencyRating)

        // true once at least one category has a non-zero rating
        val starClicked =
            ratingCategories.any { it.valueState.value.toDouble() != 0.0 }
        // Branch order matters because the first match wins. Follow-to-rate beats rate-again,
        // rate-again beats OK, and OK beats plain rate. With all flags false there is no action
        // button.
        val actionButtonUiItem = when {
            // Needs both flags; an unfollowed user who cannot rate falls through to the later
            // branches.
            canRate && isNotFollowed -> TipsterRateButtonUiItem(
                IconResources.rateIcon,
                TsResources.followToRate,
                action = RatingPromptAction.FOLLOW_TO_RATE,
                isButtonDisabled = false
            )

            isRatedAgain -> TipsterRateButtonUiItem(
                IconResources.rateIcon,
                TsResources.rateAgain,
                action = RatingPromptAction.RATE_AGAIN
            )

            isVoting -> TipsterRateButtonUiItem(
                IconResources.okIcon,
                TsResources.ok,
                action = RatingPromptAction.OK,
                isButtonDisabled = starClicked
            )

            canRate -> TipsterRateButtonUiItem(
                IconResources.rateIcon,
                TsResources.rate,
                action = RatingPromptAction.RATE
            )

            else -> null
        }

        // Voting gets cancel; every other state, including the defaults, gets close.
        val closeItem = when {
            isVoting -> TipsterRateButtonUiItem(
                DrawableResources.cancelIcon,
                TsResources.cancel,
                action = RatingPromptAction.CANCEL
            )

            else -> TipsterRateButtonUiItem(
                DrawableResources.closeIcon,
                TsResources.close,
                action = RatingPromptAction.CLOSE
            )
        }
        return TipsterRateUiItem(
            tipsterTitle = StringResTextBuilder(TsResources.tipsterRatingTitle),
            stars = when (isVoting) {
                true -> mutableStateOf(tipsterRatingUiItem.totalRating.value)
                false -> mutableStateOf("${tipsterRatingUiItem.totalRating.value} (${tipsterRatingUiItem.votes})")
            },
            actionButton = actionButtonUiItem,
            closeButton = closeItem,
            ratingCategories = ratingCategories
        )
    }

}
