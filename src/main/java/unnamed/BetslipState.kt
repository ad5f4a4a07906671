package unnamed

import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken

/**
 * By default the stake is empty, there are no free bets and the acca boost is default. Both
 * result-lock flags start false and are held separately.
 */
open class BetslipState(
    open val stakeTextFieldValue: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue()),
    private val resultLockAvailable: Boolean = false,
    private val resultLockAvailableState: MutableState<Boolean> = mutableStateOf(false),
    open val freeBets: MutableState<List<FreeBetToken>> = mutableStateOf(emptyList()),
    val accaBoost: MutableState<AccaBoostItem> = mutableStateOf(AccaBoostItem()),
)
