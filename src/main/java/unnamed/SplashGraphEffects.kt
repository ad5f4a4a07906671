/*
 * Composable that reacts to events held in the splash dialog state. It forwards navigation events,
 * passes context.getResBool() to whenIsTablet when the splash is dismissed, finishes the owner
 * found from the context (if any) when the alert is dismissed, opens promo links in a browser, and
 * shows the alert dialog.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext

@Composable
fun SplashGraphEffects(
    sideEffects: State<SplashDialogState>,
    handleNavigationEvent: (NavigationEvent) -> Unit,
    whenIsTablet: (Boolean) -> Unit
) {
    val context = LocalContext.current
    sideEffects.value.splashDismissEvent.ObserveNavigation {
        whenIsTablet(context.getResBool())
    }
    sideEffects.value.navigationEvent.ObserveNavigation { navigateEvent ->
        handleNavigationEvent(navigateEvent)
    }
    sideEffects.value.dismissAlertEvent.ObserveNavigation {
        context.findOwner()?.apply { finish() }
    }
    sideEffects.value.promoLinkEvent.ObserveNavigation { url ->
        context.openUrlInBrowserFromContext(url)
    }

    AppAlertDialog(alertState = sideEffects.value.alertEvent)
}
