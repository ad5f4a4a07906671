package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextFieldColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The auto cash-out tab of a bet's cash-out settings (MyBetsCashoutSettingsView): the amount at which the
 * bet service is to cash the bet out ([AutoCashoutField]), sent by its button through [autoCashoutCall] as
 * the bet service writes amounts. An amount not above the bet's offer ([cashoutValue]) is not sent: the
 * row's model takes it as a violation ([updateAutoCashoutModel]), shown under the field until the amount
 * changes. A rule set shows its amount. [stakeLabel] is the row's potential return, which it does not show.
 */
@Composable
fun AutoCashoutInput(
    autoCashoutUiModel: AutoCashoutModel,
    betId: String,
    cashoutValue: Double,
    stakeLabel: String,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onFocusChanged: (FocusState) -> Unit,
    autoCashoutCall: (betId: String, autoCashout: String) -> Unit,
    updateAutoCashoutModel: (autoCashoutUiModel: AutoCashoutModel, autoCashoutValue: String) -> Unit,
    modifier: Modifier = Modifier,
    colors: TextFieldColors,
    textColor: Color,
    backgroundColor: Color,
    borderColor: Color,
    errorColor: Color,
    buttonColor: Color,
    buttonTextColor: Color,
) {
    val isError = autoCashoutUiModel.autoCashoutState != ViolationState.NO_VIOLATION
    // the amount as the bet service takes it ("5,5" gives "5.50")
    val limit = MoneyFormatter.normalizeStake(value.text)
    AutoCashoutField(
        value = value,
        onValueChange = {
            if (isError) updateAutoCashoutModel(autoCashoutUiModel.copy(autoCashoutState = ViolationState.NO_VIOLATION), betId)
            onValueChange(it)
        },
        onFocusChanged = onFocusChanged,
        isError = isError,
        isClickable = AmountParser.toDouble(limit) > 0,
        isLoading = false,
        modifier = modifier
            .border(1.dp, borderColor, CommonShapes.buttonShape())
            .background(backgroundColor, CommonShapes.buttonShape())
            .padding(8.dp),
        textStyle = AppTheme.typography.fieldText.copy(color = textColor, textAlign = TextAlign.Center),
        colors = colors,
        content = {
            when {
                isError -> Text(
                    text = stringResource(R.string.auto_cashout_below_offer, cashoutValue.formatAmount()),
                    modifier = Modifier.padding(top = 8.dp),
                    style = AppTheme.typography.labelText,
                    color = errorColor,
                )
                autoCashoutUiModel.cashoutState == AutoCashoutState.RULE_ACTIVE -> Text(
                    text = stringResource(R.string.auto_cashout_active, AmountParser.toDouble(autoCashoutUiModel.cashoutLimit).formatAmount()),
                    modifier = Modifier.padding(top = 8.dp),
                    style = AppTheme.typography.labelText,
                    color = textColor,
                )
            }
        },
        buttonColor = buttonColor,
        textColor = buttonTextColor,
    ) {
        if (AmountParser.toDouble(limit) <= cashoutValue) {
            updateAutoCashoutModel(autoCashoutUiModel.copy(autoCashoutState = ViolationState.BELOW_CASHOUT_OFFER), betId)
        } else {
            autoCashoutCall(betId, limit)
        }
    }
}
