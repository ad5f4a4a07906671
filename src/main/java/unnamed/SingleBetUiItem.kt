package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken

/**
 * The default stake is betMultiplier formatted by MoneyFormatter, with the cursor placed at its
 * end. For example, a 4-character formatted text gives TextRange(4). copy() reuses the same
 * MutableState objects, so a copy shares them.
 */
data class SingleBetUiItem (
    val outcomeId: String,
    val name: String,
    val eventName: String,
    val competitionName: String,
    val marketName: String,
    val marketRef: String,
    val outcome: Double,
    val betMultiplier: String,
    val outcomeRef: String,
    val isNonCombinableLeg: Boolean,
    val priceChanged: Boolean = false,
    val lineChanged: Boolean = false,
    val handicapHigh: String = "",
    val handicapLow: String = "",
    val suspended: Boolean = false,
    val documentId: String,
    val banker: Boolean = false,
    override val freeBets: MutableState<List<FreeBetToken>> = mutableStateOf(emptyList()),
    val isVirtualCastBet: Boolean = false,
    override  val stakeTextFieldValue: MutableState<TextFieldValue> = mutableStateOf(
        TextFieldValue(
            text = MoneyFormatter.format(betMultiplier),
            selection = TextRange(MoneyFormatter.format(betMultiplier).length)
        )
    )
) : BetslipState(isSelected = false, isExpanded = mutableStateOf(false))
