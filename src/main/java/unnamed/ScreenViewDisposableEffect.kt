package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavBackStackEntry
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A DisposableEffect that logs screen view. The event will be logged if
 * the LifecycleOwner moves into the ON_START state.
 *
 * The event is logged using [FirebaseAnalytics.getInstance].logEvent with
 * two pairs: <FirebaseAnalytics.Param.SCREEN_NAME, screenName> and
 * <FirebaseAnalytics.Param.SCREEN_CLASS, screenName>.
 *
 * @param entry The current NavBackStackEntry to log the screen view for.
 */
@Composable
fun ScreenViewDisposableEffect(entry: NavBackStackEntry) {
    val scope = rememberCoroutineScope { Dispatchers.Default }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed only on lifecycleOwner, so the observer keeps the entry it captured at registration
    // until the owner changes.
    DisposableEffect(key1 = lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    // Work launched here is cancelled along with the remembered scope when this
                    // leaves composition.
                    scope.launch {
                        val screenName: String? =
                            entry.destination.route?.let {
                                it.substringBefore("?")
                            }
                        Timber.tag("Analytics").d("Logging screen view: $screenName")
                        // A null route gives null for both name and class.
                        val params = bundleOf(
                            FirebaseAnalytics.Param.SCREEN_NAME to screenName,
                            FirebaseAnalytics.Param.SCREEN_CLASS to screenName
                        )
                        FirebaseAnalytics.getInstance(context).logEvent(
                            FirebaseAnalytics.Event.SCREEN_VIEW, params
                        )
                    }
                }
                else -> {}
            }
        }
        // A lifecycle already at STARTED replays ON_START to a newly added observer, so a view is
        // also logged on first composition.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removes the observer when the owner changes or this leaves composition, so an old owner
        // stops logging.
        ScreenViewEffectDisposable(
            lifecycleOwner = lifecycleOwner, observer = observer
        )
    }
}

/**
 * Logs a screen view directly from the lifecycle callback when the
 * LifecycleOwner moves into the ON_START state, using a remembered
 * [FirebaseAnalytics] instance. The effect restarts when the entry or
 * the LifecycleOwner changes.
 *
 * @param entry The current NavBackStackEntry to log the screen view for.
 */
@Composable
fun ScreenViewSafeDisposableEffect(entry: NavBackStackEntry) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Not keyed, so the instance is kept across recompositions even if the context changes.
    val analytics = remember { FirebaseAnalytics.getInstance(context) }
    // Keyed on entry too, so each new destination registers a fresh observer that logs its own
    // route.
    DisposableEffect(key1 = entry, key2 = lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                val screenName: String? = entry.destination.route
                    ?.substringAfterLast(".")
                    ?.substringBefore("/")
                Timber.tag("Analytics").d("Logging screen view: $screenName")
                analytics.logEvent(
                    FirebaseAnalytics.Event.SCREEN_VIEW,
                    bundleOf(
                        FirebaseAnalytics.Param.SCREEN_NAME to screenName,
                        FirebaseAnalytics.Param.SCREEN_CLASS to screenName
                    )
                )
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        ScreenViewSafeEffectDisposable(
            lifecycleOwner = lifecycleOwner, observer = observer
        )
    }
}
