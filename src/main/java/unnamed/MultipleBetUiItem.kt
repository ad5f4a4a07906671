/*
 * Models one multiple bet in the betslip UI. Plain fields describe the bet, while Compose
 * MutableState fields let the payout, free bets, result lock and stake text change without
 * rebuilding the item.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken

/**
 * The default stake text is the formatted betMultiplier, with the cursor placed after its last
 * character. copy() shares these MutableState holders unless they are replaced.
 */
data class MultipleBetUiItem(
    val documentId: String,
    val legReferences: List<String>?,
    val text: String,
    val collapsedText:String = "",
    val lines: Int,
    val potentialPayout: String,
    val betMultiplier: String,
    val totalPayout: MutableState<Float> = mutableFloatStateOf(0f),
    val suspended: Boolean = false,
    override val freeBets: MutableState<List<FreeBetToken>> = mutableStateOf(emptyList()),
    override val resultLockAvailable: Boolean,
    override val resultLockAvailableState: MutableState<Boolean>,
    override val stakeTextFieldValue: MutableState<TextFieldValue> = mutableStateOf(
        TextFieldValue(
            MoneyFormatter.format(betMultiplier),
            TextRange(MoneyFormatter.format(betMultiplier).length)
        )
    )
) : BetslipState()
