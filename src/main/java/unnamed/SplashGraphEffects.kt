package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Events are read from the current provider value on each composition.
 */
@Composable
fun SplashGraphEffects(
    sideEffects: ValueProvider2<SplashSideEffects>,
    handleNavigationEvent: (NavigationEvent) -> Unit,
    whenIsTablet: (Boolean) -> Unit
) {
    val context = LocalContext.current
    sideEffects.value.checkTabletEvent.ObserveNavigation {
        whenIsTablet(context.resolveBooleanResource())
    }
    sideEffects.value.navigationEvent.ObserveNavigation { navigateEvent ->
        handleNavigationEvent(navigateEvent)
    }
    sideEffects.value.finishEvent.ObserveNavigation {
        // If no owner is found from this context, the finish event is dropped silently.
        context.findOwner()?.apply { finish() }
    }
    sideEffects.value.openUrlEvent.ObserveNavigation { url ->
        context.openUrlInBrowserFromContext(url)
    }

    AppAlertDialog(alertIntent = sideEffects.value.alertEvent)
}
