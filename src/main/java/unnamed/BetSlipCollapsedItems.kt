package unnamed

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken
import kotlinx.collections.immutable.ImmutableList

/**
 * The collapsed slip's pieces (BetSlipCollapsed's calls): a bet's row with its stake field, its free bet
 * line and the checks the submit button makes.
 */

/** A bet's free bet line: whether one is chosen, its texts, whether any is left for it, and the tap on it. */
data class FreeBetState(
    val hasSelectedFreeBet: Boolean,
    val title: String,
    val subtitle: String,
    val hasAvailableFreeBets: Boolean,
    val onBetItemSelected: (BetslipState) -> Unit,
)

/** Every free bet the bet service offers the slip. */
fun allFreeBetTokens(state: BetSlipState): List<FreeBetToken> = state.betSlip.freeBetTokens

/** The slip's free bets that no other bet of the slip has taken. */
fun getAvailableFreeBetTokens(state: BetSlipState, betUiItem: BetslipState): List<FreeBetToken> {
    val taken = (state.singleBets + state.multipleBets)
        .filter { it !== betUiItem }
        .flatMap { bet -> bet.freeBets.value.filter { it.selected }.map { it.id } }
    return allFreeBetTokens(state).filter { it.id !in taken }
}

/** A bet's stake as typed into its row. */
private val BetslipState.stake: String
    get() = when (this) {
        is SingleBetUiItem -> betMultiplier
        is MultipleBetUiItem -> betMultiplier
        else -> ""
    }

/** Every staked bet of the slip stakes at least the minimum. */
fun isStakeValid(state: BetSlipState, stakeAmount: String): Boolean {
    val stakes = (state.singleBets + state.multipleBets).map { it.stake }.filter { it.isNotEmpty() }
    val minStake = BetLimits().minStake
    return (stakes.isNotEmpty() || stakeAmount.isNotEmpty()) &&
        stakes.all { (it.parseAmount() ?: 0.0) >= minStake }
}

/** The slip can be placed: its stakes valid, and no bet suspended (a store takes no free bet on a suspended bet either). */
fun canPlaceBet(state: BetSlipState, stakeAmount: String, isOpapStore: Boolean): Boolean =
    isStakeValid(state, stakeAmount) && !state.submitState.suspended &&
        (!isOpapStore || state.singleBets.none { it.suspended && it.freeBets.value.any { token -> token.selected } })

/** What is wrong with the stakes typed, if anything. */
fun stakeWarning(state: BetSlipState, stakeAmount: String): Int? = when {
    (state.singleBets + state.multipleBets).all { it.stake.isEmpty() } && stakeAmount.isEmpty() -> R.string.betslip_enter_stake
    !isStakeValid(state, stakeAmount) -> R.string.betslip_min_stake
    else -> null
}

/** The line under the bet button: the stake, or what stops it. */
fun submitButtonLabel(amount: String, stakeWarning: Int?, isInsufficient: Boolean, resources: Resources): String = when {
    stakeWarning != null -> resources.getString(stakeWarning, MoneyFormatter.format(BetLimits().minStake))
    isInsufficient -> resources.getString(R.string.betslip_cannot_place)
    else -> MoneyFormatter.format(amount.parseAmount())
}

/** A refusal's text: the app's own message for the codes it knows, else the code as sent. */
@Composable
fun ErrorMessageText(text: String, color: Color) {
    Text(text.getErrorMessage(LocalContext.current.resources) ?: text, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), color = color, style = AppTheme.typography.caption)
}

/** A bet's stake field: it shows the row's stake; tapped, it takes the focus and the slip's keypad types into it. */
@Composable
private fun StakeField(betUiItem: BetslipState, onStakeFocusChanged: (Boolean) -> Unit, theme: OverAskTheme) {
    val focusRequester = remember { FocusRequester() }
    BasicTextField(
        value = betUiItem.stakeTextFieldValue.value,
        onValueChange = {},
        readOnly = true,
        singleLine = true,
        modifier = Modifier
            .width(96.dp)
            .background(theme.betItemBgColor)
            .clickable { focusRequester.requestFocus() }
            .padding(8.dp)
            .focusRequester(focusRequester)
            .onFocusChanged { onStakeFocusChanged(it.isFocused) },
        decorationBox = { field ->
            if (betUiItem.stakeTextFieldValue.value.text.isEmpty()) {
                Text(stringResource(R.string.betslip_stake), color = theme.textSecondaryColor, style = AppTheme.typography.caption)
            }
            field()
        },
    )
}

@Composable
private fun FreeBetLine(freeBetState: FreeBetState, betUiItem: BetslipState, theme: OverAskTheme) {
    if (freeBetState.hasAvailableFreeBets || freeBetState.hasSelectedFreeBet) {
        Row(
            Modifier.fillMaxWidth().clickable { freeBetState.onBetItemSelected(betUiItem) }.padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(freeBetState.title, color = theme.textPrimaryColor, style = AppTheme.typography.caption)
            Text(freeBetState.subtitle, color = theme.textSecondaryColor, style = AppTheme.typography.caption)
        }
    }
}

@Composable
private fun TaxLine(betTax: String?, totalTax: String, taxationCode: String?, theme: OverAskTheme) {
    val tax = betTax ?: totalTax
    if (tax.hasAmount()) {
        Text(
            stringResource(R.string.betslip_tax, MoneyFormatter.format(tax.toAmount())) + (taxationCode?.let { " ($it)" } ?: ""),
            Modifier.padding(horizontal = 16.dp),
            color = theme.textSecondaryColor,
            style = AppTheme.typography.caption,
        )
    }
}

/** The collapsed slip's single: its outcome, market and event, its price (with a changed price to accept), its stake. */
@Composable
fun ColumnScope.SingleBetCollapsedItem(
    betUiItem: SingleBetUiItem,
    onStakeFocusChanged: (Boolean) -> Unit,
    oddsChangedBets: ImmutableList<String>,
    lineChangedBets: ImmutableList<String>,
    onAcceptOddsChange: () -> Unit,
    freeBetState: FreeBetState,
    betTax: String?,
    totalTax: String,
    taxationCode: String?,
    betSlipQueueItems: Int,
    onRemove: () -> Unit,
    isLoading: Boolean,
    theme: OverAskTheme,
    stakeAmount: String,
    onSelection: (Boolean) -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (betUiItem.suspended) SuspendedLockIcon()
        Column(Modifier.weight(1f)) {
            NameText(nameText = betUiItem.name, isSplit = betUiItem.handicapHigh.isNotEmpty(), hdp = betUiItem.handicapHigh)
            MarketNameText(betUiItem.marketName, theme.textSecondaryColor)
            EventNameText(betUiItem.eventName, theme.textSecondaryColor)
        }
        // A changed price (or line) is accepted by a tap on it.
        val changed = betUiItem.documentId in oddsChangedBets || betUiItem.outcomeRef in lineChangedBets
        DecimalText(
            String.format(java.util.Locale.ROOT, "%.2f", betUiItem.outcome),
            Modifier.padding(horizontal = 8.dp).clickable(enabled = changed) { onAcceptOddsChange() }
                .then(if (changed) Modifier.background(theme.highlightBgColor) else Modifier),
        )
        StakeField(betUiItem, { focused -> onStakeFocusChanged(focused); onSelection(focused) }, theme)
        Text(
            stringResource(R.string.betslip_remove),
            Modifier.clickable(enabled = !isLoading) { onRemove() }.padding(start = 8.dp),
            color = theme.textSecondaryColor,
            style = AppTheme.typography.caption,
        )
    }
    FreeBetLine(freeBetState, betUiItem, theme)
    TaxLine(betTax, totalTax, taxationCode, theme)
}

/** The collapsed slip's multiple: its name and lines, its stake. */
@Composable
fun ColumnScope.MultipleBetCollapsedItem(
    betUiItem: MultipleBetUiItem,
    onStakeFocusChanged: (Boolean) -> Unit,
    clearBetSlip: () -> Unit,
    freeBetState: FreeBetState,
    totalTax: String,
    taxationCode: String?,
    betSlipQueueItems: Int,
    betTax: String?,
    onRemove: () -> Unit,
    isLoading: Boolean,
    theme: OverAskTheme,
    stakeAmount: String,
    onSelection: (Boolean) -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(betUiItem.text, color = theme.textPrimaryColor, style = AppTheme.typography.bodyMedBold)
            Text(stringResource(R.string.betslip_lines, betUiItem.lines), color = theme.textSecondaryColor, style = AppTheme.typography.caption)
        }
        StakeField(betUiItem, { focused -> onStakeFocusChanged(focused); onSelection(focused) }, theme)
        Text(
            stringResource(R.string.betslip_remove),
            Modifier.clickable(enabled = !isLoading) { onRemove() }.padding(start = 8.dp),
            color = theme.textSecondaryColor,
            style = AppTheme.typography.caption,
        )
    }
    FreeBetLine(freeBetState, betUiItem, theme)
    TaxLine(betTax, totalTax, taxationCode, theme)
}

/** The free bets to pick one from for a bet; picking one closes the list. */
@Composable
fun BetslipFreeBetSelectionContent(
    theme: OverAskTheme,
    betUiItem: BetslipState,
    freeBetTokens: List<FreeBetToken>,
    isOpapStore: Boolean,
    onDismiss: () -> Unit,
    onFreeBetSelected: (BetslipState, FreeBetToken) -> Unit,
) {
    Column(Modifier.fillMaxWidth().background(theme.surface).padding(16.dp)) {
        Text(
            stringResource(if (isOpapStore) R.string.betslip_store_vouchers else R.string.betslip_free_bets),
            color = theme.textPrimaryColor,
            style = AppTheme.typography.bodyMedBold,
        )
        freeBetTokens.forEach { token ->
            Text(
                token.text,
                Modifier.fillMaxWidth().clickable { onFreeBetSelected(betUiItem, token); onDismiss() }.padding(vertical = 8.dp),
                color = theme.textPrimaryColor,
            )
        }
        Text(stringResource(R.string.betslip_close), Modifier.clickable { onDismiss() }.padding(vertical = 8.dp), color = theme.textSecondaryColor)
    }
}

/** The slip header's settings button. */
@Composable
fun BetslipSettingsButton(onClick: () -> Unit, theme: OverAskTheme) {
    Text(stringResource(R.string.betslip_settings), Modifier.clickable { onClick() }, color = theme.tertiaryButtonTextColor, style = AppTheme.typography.caption)
}

/**
 * Known server codes map to localized text. Any other code gives null so the caller can choose its
 * own message.
 */
fun String.getErrorMessage(resources: Resources): String? {
    return when {
        this == BetErrorType.Code.ACCOUNT_NOT_ACTIVE.code -> resources.getString(
            R.string.error_account_not_active
        )

        this == BetErrorType.Code.BONUS_FREEBET_NOT_ALLOWED.code -> resources.getString(
            R.string.error_bonus_freebet_not_allowed
        )

        this == BetErrorType.Code.EXCEEDED_SPEND_LIMIT.code -> resources.getString(
            R.string.error_exceeded_spend_limit
        )

        this == BetErrorType.Code.LIABILITY_LIMIT.code -> resources.getString(R.string.error_liability_limit)

        this == BetErrorType.Code.STAKE_TOO_HIGH.code -> resources.getString(R.string.error_stake_too_high)

        else -> null
    }
}
