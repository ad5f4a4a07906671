package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken

/**
 * A leg of a Single Match ACCA bet.
 */
data class SingleMatchAccaBetUiItem(
    val outcome: Double,
    val betMultiplier: String,
    val isNonCombinableLeg: Boolean,
    val suspended: Boolean = false,
    val documentId: String,
    val banker: Boolean = false,
    override val freeBets: MutableState<List<FreeBetToken>> = mutableStateOf(emptyList()), // free bet tokens (if any)
    val outcomes: List<OutcomeUiItem> = emptyList(),
    // Stake field pre-filled with the formatted multiplier, cursor at the end
    override val stakeTextFieldValue: MutableState<TextFieldValue> = mutableStateOf(
        TextFieldValue(
            MoneyFormatter.format(betMultiplier),
            TextRange(MoneyFormatter.format(betMultiplier).length),
        )),
): BetslipState(isSelected = false, isExpanded = mutableStateOf(false))
