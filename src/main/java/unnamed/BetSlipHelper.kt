/*
 * Builds bet slip text: stake error messages from flags and a minimum stake, plus free-bet title
 * and value strings. The free-bet helpers check the available tokens first, then fall back to the
 * item's selected free bet or a default string resource.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

val defaultScreens =
    listOf(
        BetSlipViewState.EXPANDED_VIEW,
        BetSlipViewState.SETTINGS_VIEW,
        BetSlipViewState.RECEIPT_VIEW,
        BetSlipViewState.OVERASK_VIEW,
        BetSlipViewState.INSUFFICIENT_FUNDS_VIEW
    )

fun buildStakeErrorMessage(
    minStakeDouble: Double,
    maxSelectionsReached: Boolean = false,
    minimumStakeEntered: Boolean = false,
    invalidMultiple: Boolean = false,
    resources: Resources
): String {
    // Dots in the normalized minimum stake become commas before it goes into the messages.
    val minStake = MoneyFormatter.normalizeStake(minStakeDouble.toString()).replace('.', ',')
    // Branch order sets precedence: max selections hides any stake error, both stake flags give
    // two lines, and no flag gives an empty string.
    return when {

        maxSelectionsReached -> resources.getString(R.string.maxSelectionsReached)
        minimumStakeEntered && invalidMultiple -> {
            val bet = resources.getString(R.string.minimumStakeError, minStake)
            val stake = resources.getString(R.string.invalidMultipleError, minStake)
            bet + "\n" + stake
        }

        minimumStakeEntered -> {
            resources.getString(R.string.minimumStakeError, minStake)
        }

        invalidMultiple -> {
            resources.getString(R.string.invalidMultipleError, minStake)
        }

        else -> ""
    }
}

@Composable
fun getFreeBetTitle(betSlipUiModel: BetSlipState, betUiItem: BetslipState): String {
    val availableFreeBetTokens = getAvailableFreeBetTokens(betSlipUiModel, betUiItem)
    // With exactly one available token its text is used; with none or several, the item's selected
    // free bet decides.
    return when (availableFreeBetTokens.size) {
        1 -> {
            val freeBetToken = availableFreeBetTokens.firstOrNull()
            freeBetToken?.text ?: stringResource(R.string.freeBetDefaultTitle)
        }

        else -> {
            val selectedFreebet = betUiItem.freeBets.value.firstOrNull { it.selected }
            selectedFreebet?.text ?: stringResource(R.string.freeBetDefaultTitle)
        }
    }
}

@Composable
fun getFreebetValue(
    betSlipUiModel: BetSlipState,
    betUiItem: BetslipState,
    showFreebetValue: Boolean
): String =
    when (showFreebetValue) {
        true -> {
            val freeBetTokens =
                getAvailableFreeBetTokens(betSlipUiModel, betUiItem)
            val value = when (freeBetTokens.size) {
                1 -> {
                    // Unlike the title, a single token only counts here if it is selected.
                    freeBetTokens.firstOrNull { it.selected }?.value
                }

                else -> {
                    betUiItem.freeBets.value.firstOrNull { it.selected }?.value
                }
            }

            // The raw value is parsed and formatted as money; a missing value falls back to the
            // default string.
            value?.let { MoneyFormatter.format(AmountParser.parse(it).toDouble()) }
                ?: stringResource(R.string.freeBetDefaultValue)
        }

        false -> stringResource(R.string.freeBetDefaultValue)
    }
