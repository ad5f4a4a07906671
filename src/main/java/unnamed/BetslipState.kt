package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken

/**
 * By default the stake is empty, there are no free bets and the acca boost is default. Both
 * result-lock flags start false and are held separately. A bet's row may be selected and expanded
 * (its free bets shown); both start off.
 */
open class BetslipState(
    open val stakeTextFieldValue: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue()),
    open val resultLockAvailable: Boolean = false,
    open val resultLockAvailableState: MutableState<Boolean> = mutableStateOf(false),
    open val freeBets: MutableState<List<FreeBetToken>> = mutableStateOf(emptyList()),
    val accaBoost: MutableState<AccaBoostItem> = mutableStateOf(AccaBoostItem()),
    val isSelected: Boolean = false,
    val isExpanded: MutableState<Boolean> = mutableStateOf(false),
)
