package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext

@Composable
fun BigWinnabilityWinSideEffects(
    sideEffects: State<BigWinnabilityWinSideEffectsState>,
    navigateUp: () -> Unit,
    navigateToQrCode: (String) -> Unit,
    navigateToMicrosite: (String) -> Unit,
) {
    // Read here, during composition, so that the clipboard callback below can use it.
    val context = LocalContext.current
    sideEffects.value.navigateUpEvent.ObserveNavigation { navigateUp() }
    sideEffects.value.navigateToQrCodeEvent.ObserveNavigation { navigateToQrCode(it) }

    sideEffects.value.navigateToMicrositeEvent.ObserveNavigation { navigateToMicrosite(it) }

    // The copy request travels through the same event observer as navigation, with the string as
    // payload.
    sideEffects.value.copyQrCodeEvent.ObserveNavigation {
        context.copyToClipboard(it)
    }
}
