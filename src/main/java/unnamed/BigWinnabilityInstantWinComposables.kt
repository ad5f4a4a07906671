/*
 * Builds the instant-win screen for a big winnability prize: a padded details column (title,
 * amount, description, show-QR button, bolded instructions, copyable QR code, register button)
 * followed by a wide illustration. BigWinnabilityInstantWinContent is the only public entry point.
 * It passes the amount and QR strings and its three click callbacks unchanged to the details
 * column, which hands them on to the text, button and QR composables. No state is held here, so
 * each recomposition draws entirely from the caller's parameters.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.persistentListOf

/**
 * Stacks a fixed title above the caller's amount string, both centered and in the highlight color,
 * with the amount at 36sp against the title's 20sp so the figure stands out.
 */
@Composable
private fun BigWinnabilityAmountText(text: String, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(R.string.bigWinnabilityAmountTitle),
            style = AppTheme.typography.headline,
            fontSize = 20.sp,
            color = appColors().highlight,
        )

        Text(
            text = text,
            style = AppTheme.typography.headline,
            fontSize = 36.sp,
            color = appColors().highlight,
        )
    }
}

/**
 * Callers supply the amount and QR content already formatted; both are shown exactly as given,
 * without parsing.
 */
@Composable
fun BigWinnabilityInstantWinContent(
    winningAmount: String,
    qrCode: String,
    onCopyQrCodeClicked: () -> Unit,
    onShowQrCodeClicked: () -> Unit,
    onRegisterParticipationClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // spacedBy(Dimensions.size128) puts that gap only between the details block and the image, not
    // above or below them.
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimensions.size128),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.fillMaxWidth(),
    ) {
        BigWinnabilityInstantWinDetailsItem(
            winningAmount = winningAmount,
            qrCode = qrCode,
            onCopyQrCodeClicked = onCopyQrCodeClicked,
            onShowQrCodeClicked = onShowQrCodeClicked,
            onRegisterParticipationClicked = onRegisterParticipationClicked,
        )

        // A null contentDescription leaves the image out of accessibility announcements.
        // aspectRatio(2.4f) ties the height to the full width, e.g. 360dp wide gives 150dp tall,
        // and ContentScale.Fit keeps the whole drawable visible inside that box.
        Image(
            painter = painterResource(
                R.drawable.bigWinnabilityInstantWinImage,
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.4f),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun BigWinnabilityInstantWinDetailsItem(
    winningAmount: String,
    qrCode: String,
    onCopyQrCodeClicked: () -> Unit,
    onShowQrCodeClicked: () -> Unit,
    onRegisterParticipationClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Children are separated by Dimensions.size2 and the whole block is inset by Dimensions.size32
    // on every side; the order below is the on-screen order from top to bottom.
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .fillMaxWidth()
            .padding(Dimensions.size32),
    ) {
        Text(
            text = stringResource(R.string.bigWinnabilityInstantWinTitle),
            style = AppTheme.typography.title,
            textAlign = TextAlign.Center,
            color = appColors().textPrimary,
            fontSize = 18.sp,
        )

        BigWinnabilityAmountText(
            text = winningAmount,
        )

        Text(
            text = stringResource(R.string.bigWinnabilityInstantWinDescription),
            style = AppTheme.typography.body,
            color = appColors().textPrimary,
            textAlign = TextAlign.Center,
        )

        BigWinnabilityQrCodeButton(
            onClick = onShowQrCodeClicked,
        )

        // Hands the full instructions string to rememberAnnotatedText as base text, with the three
        // highlight strings as plain-text annotations and FontWeight.Bold.
        Text(
            text = rememberAnnotatedText(
                baseText = stringResource(R.string.bigWinnabilityInstructions),
                annotations = persistentListOf(
                    LinkTextElement.createPlainText(text = stringResource(R.string.bigWinnabilityInstructionsFirstHighlight)),
                    LinkTextElement.createPlainText(text = stringResource(R.string.bigWinnabilityInstructionsSecondHighlight)),
                    LinkTextElement.createPlainText(text = stringResource(R.string.bigWinnabilityInstructionsThirdHighlight)),
                ),
                fontWeight = FontWeight.Bold,
            ),
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center,
            color = appColors().textPrimary,
        )

        // The copyable QR code, the register button and the show-QR button all use a 170dp minimum
        // width, so the three controls line up at that width unless their content makes one wider.
        CopyableQrCode(
            content = qrCode,
            modifier = Modifier.defaultMinSize(
                minWidth = 170.dp,
            ),
            onClick = onCopyQrCodeClicked,
        )

        FilledButton(
            label = stringResource(R.string.bigWinnabilityRegisterParticipation),
            onClicked = onRegisterParticipationClicked,
            modifier = Modifier.defaultMinSize(
                minWidth = 170.dp,
            ),
            fontSize = 12.sp,
            textStyle = AppTheme.typography.title,
        )
    }
}

@Composable
private fun BigWinnabilityQrCodeButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Unlike the register button, this one carries the QR icon and uses the button background with
    // highlight text. Its padding reuses the column's spacing sizes, size128 horizontally and
    // size2 vertically.
    FilledButton(
        label = stringResource(R.string.bigWinnabilityShowQrCode),
        icon = painterResource(
            R.drawable.qrCodeIcon,
        ),
        onClicked = onClick,
        textStyle = AppTheme.typography.title,
        containerColor = appColors().buttonBackground,
        textColor = appColors().highlight,
        contentPadding = PaddingValues(
            horizontal = Dimensions.size128,
            vertical = Dimensions.size2,
        ),
        modifier = modifier.defaultMinSize(
            minWidth = 170.dp,
        ),
    )
}
