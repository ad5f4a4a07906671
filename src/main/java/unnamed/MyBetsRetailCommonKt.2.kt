package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun MyBetsHistoryTaxesDialog(
    betHistoryAmountUiModel: BetHistoryAmountUiModel,
    onDismiss: () -> Unit,
) {
    Dialog(
        // Back press and outside clicks don't dismiss this dialog.
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // With platform width off, the full-size box pins the column to the screen's bottom edge.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            Column(Modifier.background(SBTheme.colors.backgroundPrimary)) {
                DialogHeader(stringResource(MyBetsStrings.taxesDialogTitle), onDismiss)
                // Row backgrounds alternate primary, secondary, primary.
                taxDialogRow(
                    stringResource(MyBetsStrings.winningsLabel),
                    betHistoryAmountUiModel.totalWinnings.toAmount().formatAmount(),
                    SBTheme.colors.backgroundPrimary
                )
                taxDialogRow(
                    stringResource(MyBetsStrings.taxLabel),
                    betHistoryAmountUiModel.taxAmount.toAmount().formatAmount(),
                    SBTheme.colors.backgroundSecondary
                )

                taxDialogRow(
                    stringResource(MyBetsStrings.returnsLabel),
                    betHistoryAmountUiModel.totalReturns.toAmount().formatAmount(),
                    SBTheme.colors.backgroundPrimary
                )
                Spacer(Modifier.size(44.dp))
            }
        }
    }


}

@Composable
 fun getStakeLabelHistory(tokenStake: String, totalStake: String): String {
    // Token label shows only when the token stake covers the whole total: "10.00" of "10.00" gives
    // the token label, "5.00" of "10.00" gives the stake label.
    return when {
        // This is a plain text match, so a zero written any other way falls through to the numeric
        // comparison.
        tokenStake == "0.00" -> stringResource(CommonStrings.stakeLabel)
        tokenStake.parseAmount() < totalStake.parseAmount() -> stringResource(CommonStrings.stakeLabel)
        else -> stringResource(CommonStrings.tokenStakeLabel)
    }
}


@Composable
fun MyBetsRetailDividerWithShadow(myBetsTheme: MyBetsTheme) {
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .shadow(2.dp),
        color = myBetsTheme.dividerColor
    )
}
