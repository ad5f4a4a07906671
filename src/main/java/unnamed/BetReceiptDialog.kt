/*
 * Builds a Compose bet receipt dialog: a receipt body stacked above a footer with totals and a
 * dismiss button. BetReceiptDialog picks the heading and return texts from the bet's voucher and
 * single-bet flags. It hands them, with the slip state, to ReceiptFooter. ReceiptContent picks a
 * one-selection or many-selection layout from isSingleBet. Nothing here holds state: data comes in
 * through parameters, and callbacks are passed down unchanged.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableMap

/**
 * onFooterAction defaults to a no-op, so callers that have no such action can leave it out.
 */
@Composable
fun BetReceiptDialog(
    betReceipt: unnamed.BetPlacedEvent,
    theme: unnamed.OverAskTheme,
    showReturn: Boolean,
    textColor: Int,
    onDismissDialog: () -> Unit,
    onReuseSelections: () -> Unit,
    isEditable: Boolean,
    isLoading: Boolean,
    onMatchAlertsClicked: (
        (
            ImmutableMap<String, String>,
            Boolean
        ) -> Boolean
    ),
    showLoyaltyTip: Boolean,
    onFooterAction: () -> Unit = {}
) {
    // The voucher flag is checked first, so a voucher bet gets the voucher heading even when it is
    // a single bet. BETSLIP_BET_ACCEPTED appears only for a non-voucher single bet, and a
    // multi-selection bet also gets the voucher heading.
    val title = when {
        betReceipt.state.isVoucher -> stringResource(R.string.BETSLIP_BET_ACCEPTED_VOUCHER)
        betReceipt.isSingleBet -> stringResource(R.string.BETSLIP_BET_ACCEPTED)
        else -> stringResource(R.string.BETSLIP_BET_ACCEPTED_VOUCHER)
    }
    // For a multi-selection bet, takeIf keeps the first string. For a single bet it gives null,
    // and the elvis operator picks the second string. Both resources are read on every
    // composition.
    val thankYou    = stringResource(R.string.BETSLIP_PUSH_RETURN_TICKET)

        .takeIf { !betReceipt.isSingleBet }

        ?: stringResource(R.string.BETSLIP_COME_BACK_VOUCHER)

    // Same choice with another pair: a multi-selection bet gets BETSLIP_PUSH_RETURN_VOUCHER, and a
    // single bet gets BETSLIP_PUSH_RETURN_TICKET_V2.
    val thankYouV2  = stringResource(R.string.BETSLIP_PUSH_RETURN_VOUCHER)

        .takeIf { !betReceipt.isSingleBet }

        ?: stringResource(R.string.BETSLIP_PUSH_RETURN_TICKET_V2)

    // Padding comes before background, so the 16dp bottom gap lies outside the themed background.
    Column(
        modifier = Modifier
            .padding(bottom = 16.dp)
            .background(theme.backgroundColor)
    ) {
        // weight(1f, fill = false) makes the Column measure the footer first and give the content
        // at most the height left over. A long receipt cannot push the footer out of view, and a
        // short one is not stretched.
        ReceiptContent(
            theme = theme,
            betReceipt = betReceipt,
            isEditable = isEditable,
            isLoading = isLoading,
            onReuseSelections = onReuseSelections,
            onMatchAlertsClicked = onMatchAlertsClicked,
            modifier = Modifier.weight(1f, fill = false),
            onFooterAction = onFooterAction,
            showLoyaltyTip = showLoyaltyTip
        )
        ReceiptFooter(
            betReceipt = betReceipt.state,
            onDismissDialog = onDismissDialog,
            title = title,
            subtitle = thankYouV2,
            secondary = thankYou,
            showReturn = showReturn,
            textColor = textColor,
            theme = theme
        )
    }
}

@Composable
private fun ReceiptFooter(
    betReceipt: unnamed.BetSlipStateBuilder,
    onDismissDialog: () -> Unit,
    title: String,
    subtitle: String,
    secondary: String,
    showReturn: Boolean,
    textColor: Int,
    theme: unnamed.OverAskTheme
) {
    Column {
        BetslipDivider(
            theme = theme,
            modifier = Modifier.padding(bottom = 8.dp)
        )

        // The texts arrive under other names: title becomes stakeLabel, subtitle becomes
        // freeBetLabel and secondary becomes cashLabel.
        StakesAndReturn(
            stakeLabel = title,
            freeBetLabel = subtitle,
            cashLabel = secondary,
            totalStake = betReceipt.totalStake,
            totalPayout = betReceipt.totalPayout,
            accaBoostItem = betReceipt.accaBoostItem,
            totalTokenStake = betReceipt.totalTokenStake,
            totalNetStake = betReceipt.totalNetStake,
            totalWinnings = betReceipt.totalWinnings,
            isNetWinningsVisible = betReceipt.isNetWinningsVisible,
            totalNetWinnings = betReceipt.totalNetWinnings
        )

        // A zero amount is not shown
        if (showReturn && !betReceipt.returnAmount.isNullOrEmpty() && betReceipt.returnAmount != "0.00") {
            // The check compares text, so only the exact string "0.00" is treated as zero. For
            // example, "12.50" is shown.
            PossibleReturn(
                textColor,
                betReceipt.returnAmount,
                theme = theme
            )
        }

        Box(modifier = Modifier.padding(horizontal = 16.dp)) {
            FooterButton(
                onDismissDialog
            )
        }
    }
}

@Composable
private fun ReceiptContent(
    theme: unnamed.OverAskTheme,
    betReceipt: unnamed.BetPlacedEvent,
    isEditable: Boolean,
    isLoading: Boolean,
    onReuseSelections: () -> Unit,
    onMatchAlertsClicked: (
        (
            ImmutableMap<String, String>,
            Boolean
        ) -> Boolean
    ),
    modifier: Modifier = Modifier,
    onFooterAction: () -> Unit,
    showLoyaltyTip: Boolean,
) {

    // The rows' text and icon colours are the slip theme's.
    if (betReceipt.isSingleBet) {
        // Flags are renamed on the way in: isEditable drives showReuseSelections, isLoading drives
        // showMatchAlerts and showLoyaltyTip drives headerActionEnabled.
        unnamed.BetReceiptOneSelection(
            betReceipt = betReceipt,
            textColor = theme.textSecondaryColor,
            iconColor = theme.brandTextColor,
            onReuseSelections = onReuseSelections,
            showReuseSelections = isEditable,
            showMatchAlerts = isLoading,
            onMatchAlertsClicked = onMatchAlertsClicked,
            modifier = modifier,
            onHeaderAction = onFooterAction,
            headerActionEnabled = showLoyaltyTip,
        )

    } else {
        // Same inputs under other names: isHeaderExpanded, isSummaryVisible, hasMatchAlerts and
        // goToTipsters. Only this layout also receives the theme.
        unnamed.BetReceiptManySelections(
            theme = theme,
            betReceipt = betReceipt,
            textColor = theme.textSecondaryColor,
            accentColor = theme.brandTextColor,
            isHeaderExpanded = isEditable,
            isSummaryVisible = isLoading,
            onReuseSelections = onReuseSelections,
            onMatchAlertsClicked = onMatchAlertsClicked,
            modifier = modifier,
            goToTipsters = onFooterAction,
            hasMatchAlerts = showLoyaltyTip,
        )
    }
}
