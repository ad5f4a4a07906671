package unnamed

import android.os.Bundle
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavArgs

/** The big-winnability win sheet's rich-text elements: the app's [TextElement]. */
typealias LinkTextElement = TextElement

/** An analytics event with its feature and action names: the app's [AnalyticsEvent]. */
typealias GameAction = AnalyticsEvent

/** The register-participation tap on the big-winnability win sheet. */
class BigWinnabilityRegister : AnalyticsEvent(category = "BIG_WINNABILITY", eventKey = "BW_REGISTER")

/**
 * The big-winnability win sheet's one-off requests (BigWinnabilityWinViewModel sets them, the
 * sheet's side effects run and clear them): close it, copy the serial, open the microsite, show the
 * serial's QR code.
 */
class BigWinnabilityWinScreenState {
    val close = NavigationState<kotlin.Unit>()
    val copyCode = NavigationState<String>()
    val goToUrl = NavigationState<String>()
    val openBounty = NavigationState<String>()
}

/** The name the side effects read the win sheet's requests by. */
typealias BigWinnabilityWinSideEffectsState = BigWinnabilityWinScreenState

/** Safe Args of nav_app's bigWinnabilityWin: the amount won and the participation's serial (BigWinnabilityTermsViewModel's bundle). */
class BigWinnabilityWinFragmentArgs(val amount: String?, val serial: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = BigWinnabilityWinFragmentArgs(bundle.getString("amount"), bundle.getString("serial"))
    }
}

/** The big-winnability win sheet: the amount, the serial with its QR and copy actions, the registration link, and a close button. */
@Composable
fun BigWinnabilityWinDialog(state: BigWinnabilityWinUiState) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth().padding(Dimensions.size16)) {
        Text(
            text = stringResource(R.string.bigWinnabilityWinClose),
            color = appColors().textPrimary,
            modifier = Modifier.align(Alignment.End).clickable(onClick = state.onCloseDialogClicked).padding(Dimensions.size8),
        )
        BigWinnabilityInstantWinContent(
            winningAmount = state.winningAmount.value,
            qrCode = state.promotionSerialNumber.value,
            onCopyQrCodeClicked = state.onCopyQrCodeClicked,
            onShowQrCodeClicked = state.onShowQrCodeClicked,
            onRegisterParticipationClicked = state.onRegisterParticipationClicked,
        )
    }
}

/** The serial [content] in a framed row with its copy action; a tap anywhere on it copies. */
@Composable
fun CopyableQrCode(content: String, modifier: Modifier = Modifier, onClick: () -> kotlin.Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size8),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .border(1.dp, appColors().highlight, RoundedCornerShape(Dimensions.size8))
            .clickable(onClick = onClick)
            .padding(horizontal = Dimensions.size16, vertical = Dimensions.size8),
    ) {
        Text(text = content, fontWeight = FontWeight.Bold, color = appColors().textPrimary)
        Text(text = stringResource(R.string.bigWinnabilityCopyCode), color = appColors().highlight)
    }
}
