/*
 * Draws an insufficient-funds panel with three parts stacked and centred: a narrow full-width
 * strip holding the message, a rounded deposit button and an underlined cancel link. It keeps no
 * state. A tap only calls onDeposit or onCancel, so the caller decides what happens next,
 * including closing the panel. The panel and the strip take their colours from the passed theme,
 * while the button and the link use SBTheme.colors.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

@Composable
fun BetslipInsufficientFunds(
    theme: OverAskTheme,
    onDeposit: () -> Unit,
    onCancel: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = theme.background,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The strip stays 24dp tall however long the message is.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
                    .background(theme.surface),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.insufficientFundsMessage),
                    color = theme.textPrimaryColor,
                    style = TypographyStyles.buttonMedium,
                    textAlign = TextAlign.Center,
                )
            }

            // Modifier order matters here. clickable comes before padding, so the whole padded
            // area, margins included, takes taps. clip comes before background, so the fill
            // follows the button shape inside the padding.
            Box(
                modifier = Modifier
                    .clickable { onDeposit() }
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 10.dp)
                    .height(48.dp)
                    .clip(CommonShapes.buttonShape())
                    .background(SBTheme.colors.paymentButtonBackgroundColor),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.depositButton),
                    color = SBTheme.colors.paymentButtonTextColor,
                    style = TypographyStyles.captionMedium,
                    textAlign = TextAlign.Center,
                )
            }

            // Here padding comes before clickable, so unlike the deposit button only the text
            // itself takes taps, not its margins.
            Text(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .clickable { onCancel() },
                text = stringResource(R.string.cancelButton),
                color = SBTheme.colors.linkHighlightButtonTextColor,
                style = TypographyStyles.titleLarge,
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}
