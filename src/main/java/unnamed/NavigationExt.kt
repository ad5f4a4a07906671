/*
 * Wraps Jetpack Navigation for fragment and Compose graphs. The build*NavOptions functions pair an
 * animation set with an optional pop-up-to target. The navigate helpers catch any exception and
 * log it through Timber, so a failed call returns quietly and the caller cannot tell whether
 * navigation happened. The NavGraphBuilder extensions register composable destinations, some with
 * fixed 400 ms horizontal slides. The screenViewComposable variants run ScreenViewDisposableEffect
 * after each screen's content. navigateSafe copies NavigationRoute2 flags into the navigation
 * options, and checkParentalGraphsAndNavigate picks which controller runs a navigation block.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDirections
import androidx.navigation.NavGraphBuilder
import kotlin.reflect.KType
import androidx.navigation.NavType
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import androidx.navigation.PopUpToBuilder
import androidx.navigation.compose.composable
import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Mixes animation sets: custom enter and pop-exit, but the default exit and pop-enter.
 */
fun buildCustomNavOptions(popToId: Int? = null, inclusive: Boolean = false): NavOptions {
    val builder = NavOptions.Builder()
        .setEnterAnim(AppAnim.customEnter)
        .setExitAnim(AppAnim.defaultExit)
        .setPopEnterAnim(AppAnim.defaultPopEnter)
        .setPopExitAnim(AppAnim.customPopExit)
    // Without a popToId, inclusive is ignored and nothing is popped before navigating.
    if (popToId != null) {
        builder.setPopUpTo(popToId, inclusive)
    }
    return builder.build()
}

fun buildFadeNavOptions(popToId: Int? = null, inclusive: Boolean = false): NavOptions {
    val builder = NavOptions.Builder()
        .setEnterAnim(AppAnim.fadeEnter)
        .setExitAnim(AppAnim.fadeExit)
        .setPopEnterAnim(AppAnim.fadePopEnter)
        .setPopExitAnim(AppAnim.fadePopExit)
    if (popToId != null) {
        builder.setPopUpTo(popToId, inclusive)
    }
    return builder.build()
}

fun buildDefaultNavOptions(popToId: Int? = null, inclusive: Boolean = false): NavOptions {
    val builder = NavOptions.Builder()
        .setEnterAnim(AppAnim.defaultEnter)
        .setExitAnim(AppAnim.defaultExit)
        .setPopEnterAnim(AppAnim.defaultPopEnter)
        .setPopExitAnim(AppAnim.defaultPopExit)
    if (popToId != null) {
        builder.setPopUpTo(popToId, inclusive)
    }
    return builder.build()
}

/** Options with no transition, popping up to [popToId] when one is given. */
fun buildNoAnimNavOptions(popToId: Int? = null, inclusive: Boolean = false): NavOptions {
    val builder = NavOptions.Builder()
    if (popToId != null) {
        builder.setPopUpTo(popToId, inclusive)
    }
    return builder.build()
}

/** The arguments of a destination that takes none. */
fun createBundle(): Bundle = Bundle()

/**
 * The default options are fade options built fresh on each call, with no pop-up-to. A URI that
 * matches no deep link makes navigate throw, and that is only logged here.
 */
fun NavController.navigateToUri(
    destinationUri: String,
    navOptions: NavOptions? = buildFadeNavOptions(),
    navigatorExtras: Navigator.Extras? = null
) {
    try {
        navigate(Uri.parse(destinationUri), navOptions, navigatorExtras)
    } catch (e: Exception) {
        Timber.tag("NavigationExt").e(e)
    }
}

fun NavController.navigateToId(
    destinationResId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null
) {
    try {
        navigate(destinationResId, args, navOptions)
    } catch (e: Exception) {
        Timber.tag("NavigationExt").e(e)
    }
}

fun NavController.navigateToAction(action: NavDirections, navOptions: NavOptions? = null) {
    try {
        navigate(action, navOptions)
    } catch (e: Exception) {
        Timber.tag("NavigationExt").e(e)
    }
}

/**
 * A null route does nothing, and no log entry is written.
 */
fun NavController.navigateToRoute(route: String?) {
    try {
        route?.let {
            navigate(it)
        }
    } catch (e: Exception) {
        Timber.tag("NavigationExt").e(e)
    }
}

/**
 * Pop transitions default to the forward ones, so a caller who sets only enter and exit gets the
 * same animation when going back.
 */
fun NavGraphBuilder.screenViewComposable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = null,
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = null,
    popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? =
        enterTransition,
    popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? =
        exitTransition,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    composable(
        route = route,
        arguments = arguments,
        deepLinks = deepLinks,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition,
    ) { entry ->
        content(entry)
        // Composed inside the same destination after content, once per back stack entry.
        ScreenViewDisposableEffect(entry)
    }
}

/** The type-safe form of [screenViewComposable]: the destination of route class [T]. */
inline fun <reified T : Any> NavGraphBuilder.screenViewComposable(
    noinline enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = null,
    noinline exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = null,
    noinline popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? =
        enterTransition,
    noinline popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? =
        exitTransition,
    noinline content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // Only the route class T identifies the destination, and no typeMap is passed. Properties of T
    // that need a custom NavType cannot be given here; slideInOutComposable accepts one.
    composable<T>(
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition,
    ) { entry ->
        content(entry)
        ScreenViewDisposableEffect(entry)
    }
}

/**
 * Start and End follow layout direction, so in right-to-left layouts the slides are mirrored.
 */
fun NavGraphBuilder.addScreenComposable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // Forward navigation slides towards the start, back navigation towards the end
    screenViewComposable(
        route = route,
        arguments = arguments,
        deepLinks = deepLinks,
        enterTransition = { slideIntoContainer(SlideDirection.Start, tween(400)) },
        exitTransition = { slideOutOfContainer(SlideDirection.Start, tween(400)) },
        popEnterTransition = { slideIntoContainer(SlideDirection.End, tween(400)) },
        popExitTransition = { slideOutOfContainer(SlideDirection.End, tween(400)) },
        content = content
    )
}

/** A destination that slides in from the end and out towards the start, and back on pop. */
inline fun <reified T : Any> NavGraphBuilder.slideInOutComposable(
    typeMap: Map<KType, @JvmSuppressWildcards NavType<*>> = emptyMap(),
    noinline content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // typeMap supplies the NavType for any property of route class T that Navigation cannot map by
    // default.
    composable<T>(
        typeMap = typeMap,
        enterTransition = { slideIntoContainer(SlideDirection.Start, tween(400)) },
        exitTransition = { slideOutOfContainer(SlideDirection.Start, tween(400)) },
        popEnterTransition = { slideIntoContainer(SlideDirection.End, tween(400)) },
        popExitTransition = { slideOutOfContainer(SlideDirection.End, tween(400)) },
        content = content
    )
}

/**
 * This string-route form has the same slides but takes no arguments or deep links, and it does not
 * run ScreenViewDisposableEffect.
 */
fun NavGraphBuilder.slideInOutComposable(
    route: String,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    composable(
        route = route,
        enterTransition = { slideIntoContainer(SlideDirection.Start, tween(400)) },
        exitTransition = { slideOutOfContainer(SlideDirection.Start, tween(400)) },
        popEnterTransition = { slideIntoContainer(SlideDirection.End, tween(400)) },
        popExitTransition = { slideOutOfContainer(SlideDirection.End, tween(400)) },
        content = content
    )
}

fun NavController.navigateToIdSafely(
    destinationResId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null
) {
    try {
        // Only destination ids are compared. A call to the current destination with different args
        // is also skipped.
        if (currentDestination?.id == destinationResId) return
        navigate(destinationResId, args, navOptions)
    } catch (e: Exception) {
        Timber.tag("NavigationExt").e(e)
    }
}

/**
 * Pops back to an existing entry for the target if there is one, and navigates only when that pop
 * fails. Example: with stack A→B→C and target B, the stack becomes A→B with no new navigation.
 * With target D, the pop returns false and D is pushed using fade options that pop up to D
 * inclusive. inclusive affects only the popBackStack call, not the default navOptions.
 */
fun NavController.navigateIfNotCurrent(
    destinationResId: Int,
    bundle: Bundle? = null,
    inclusive: Boolean = false,
    navOptions: NavOptions = buildFadeNavOptions(destinationResId, true)
) {
    try {
        if (currentDestination?.id == destinationResId) {
            return
        }
        // popBackStack returns false when no entry for the id is on the stack.
        if (!popBackStack(destinationResId, inclusive)) {
            navigate(destinationResId, bundle, navOptions)
        }
    } catch (e: Exception) {
        Timber.tag("NavigationExt").e(e)
    }
}

/**
 * Returns whether a back stack entry exists for [id].
 */
fun NavController.isOnBackStack(id: Int): Boolean =
    runCatching { getBackStackEntry(id) }.isSuccess

/**
 * The receiver is unused. Only the PopUpToBuilder passed in is changed.
 */
private fun NavOptionsBuilder.applyPopUpTo(
    route: NavigationRoute2,
    popUpTo: PopUpToBuilder
) {
    popUpTo.inclusive = route.inclusive
    popUpTo.saveState = route.saveState
}

/**
 * Writes onto the builder argument, not the receiver. popUpTo is configured only when popUpToRoute
 * is non-null, so inclusive and saveState have no effect without it.
 */
private fun NavOptionsBuilder.applyNavigateOptions(
    route: NavigationRoute2,
    builder: NavOptionsBuilder
) {
    builder.launchSingleTop = route.launchSingleTop
    builder.restoreState = route.restoreState
    route.popUpToRoute?.let {
        builder.popUpTo(it) {
            // this is the PopUpToBuilder of the enclosing popUpTo block.
            builder.applyPopUpTo(route, this)
        }
    }
}

/**
 * Passes the NavigationRoute2 itself as the route, so the destination and its options come from
 * the same object. Unlike the other helpers, failures are also sent to Crashlytics, and successes
 * are logged at debug level.
 */
fun NavController.navigateSafe(route: NavigationRoute2) {
    try {
        navigate(
            route = route,
            builder = {
                applyNavigateOptions(route, this)
            }
        )
        Timber.tag("safeNavigate").d("$route")
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.tag("safeNavigate").e(e)
    }
}

fun Fragment.checkParentalGraphsAndNavigate(
    @IdRes graphId: Int,
    navigationAction: NavController.() -> Unit
) {
    // graph.nodes holds only the direct children of this controller's root graph, so a graphId
    // nested inside a child graph is not found. findNavController throws when no controller
    // exists, and that is not caught.
    if (findNavController().graph.nodes[graphId] != null) {
        findNavController().let {
            navigationAction(it)
        }
    } else {
        // Falls back to the controller found two fragment levels up. If neither controller knows
        // graphId, navigationAction never runs and nothing is logged.
        val maybeNavController = parentFragment?.parentFragment?.let { fragment ->
            fragment.findNavController()
        }
        if (maybeNavController?.graph?.nodes?.get(graphId) != null) {
            // Looks up the grandparent's controller a second time rather than reusing
            // maybeNavController.
            parentFragment?.parentFragment?.let { fragment ->
                fragment.findNavController()
            }?.let { controller ->
                navigationAction(controller)
            }
        }
    }
}
