/*
 * Draws a numeric stake keypad for the bet slip: an optional label strip, a row of ten digit keys,
 * then a row with close, backspace and dot keys beside the bet button. Key taps never edit text
 * here; each one becomes a BetSlipInputAction handed to updateStake, so the caller owns the stake
 * and feeds it back through amount. That amount is checked and formatted before it appears as the
 * bet button's secondary text. Close and bet taps go straight to onCloseClicked and buttonClicked,
 * and loadingState, betSlipState and isEnabled pass through to the button unchanged.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipInputAction

@Composable
fun CustomBetSlipKeyBoard(
    theme: OverAskTheme,
    updateStake: (BetSlipInputAction) -> Unit,
    onCloseClicked: () -> Unit,
    buttonClicked: () -> Unit,
    betSlipState: BetSlipState2,
    labelText: String,
    buttonText: String,
    isEnabled: Boolean,
    amount: String?,
    loadingState: LoadState3,
    initialKeyboardVisible:Boolean =false,
) {

    // Re-created whenever the initial visibility or the bet slip state changes
    val keyboardState = remember (initialKeyboardVisible, betSlipState){ derivedStateOf { initialKeyboardVisible } }
    // Falls back to an empty string in three cases: amount is null, MoneyFormatter.isValidAmount
    // rejects it, or parseAmount returns null. Only a value that passes both checks is formatted,
    // so the button never shows unformatted input.
    val formattedAmount = amount?.takeIf {
        MoneyFormatter.isValidAmount(it)
    }?.let { validAmount ->
        validAmount.parseAmount()?.let {
            MoneyFormatter.format(
                it,
            )
        }
    } ?: ""
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The label strip appears only when initialKeyboardVisible was true at the latest
        // composition, since keyboardState just mirrors that flag.
        if (keyboardState.value) {
            Box(
                modifier =
                Modifier
                    .padding(bottom = 8.dp)
                    .background(theme.backgroundColor)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = labelText,
                    style = SBTheme.typography.caption,
                    color = SBTheme.colors.primaryText,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(4.dp)
                )
            }
        }


        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Ten equal-weight keys ordered 1 to 9 then 0: (index + 1) % 10 turns index 0 into
            // "1", index 8 into "9" and index 9 into "0".
            repeat(10) { index ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(2.dp)
                        .background(theme.keyColor, RectangleShape)
                        .size(48.dp)
                        .clickable {
                            // Uses the same expression as the key label, so the digit sent always
                            // matches the digit shown.
                            updateStake(
                                BetSlipInputAction.TextInputAction(
                                    textToAdd = ((index + 1) % 10).toString()
                                )
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = ((index + 1) % 10).toString(),
                        style = SBTheme.typography.body,
                        color = theme.textColor
                    )
                }
            }
        }
        // Three function keys of weight 1 plus the bet button of weight 7 add up to ten units, the
        // same as the ten digit keys above. Each function key therefore lines up under one digit
        // column, and the button spans the other seven.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            repeat(3) { index ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(2.dp)
                        .background(SBTheme.colors.keyBackground, RectangleShape)
                        .size(48.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // repeat(3) yields only indices 0 to 2, so the else branch is never reached.
                    // The tap handler is set on the Image rather than the Box, so only the icon
                    // responds to taps.
                    when (index) {
                        0 -> Image(
                            painter = painterResource(R.drawable.expand_less),
                            contentDescription = "Keyboard close icon",
                            modifier = Modifier.clickable { onCloseClicked() },
                        )

                        1 -> Image(
                            painter = painterResource(R.drawable.backspace_keyboard),
                            contentDescription = "Keyboard delete icon",
                            modifier = Modifier.clickable { updateStake(BetSlipInputAction.KeyboardBackAction) },
                        )

                        2 -> Image(
                            painter = painterResource(R.drawable.dot),
                            contentDescription = "Keyboard dot icon",
                            modifier = Modifier.clickable { updateStake(BetSlipInputAction.DotAction) },
                        )

                        else -> {}
                    }
                }
            }
            // The button gets the formatted amount, which may be empty, as secondary text; whether
            // it is enabled is left entirely to the caller's isEnabled.
            BetSlipButtons.betButton(
                modifier = Modifier
                    .weight(7f)
                    .padding(2.dp),
                buttonClicked = buttonClicked,
                buttonText = buttonText,
                betSlipState = betSlipState,
                enabled = isEnabled,
                secondaryText = formattedAmount,
                state = loadingState
            )
        }
    }
}
