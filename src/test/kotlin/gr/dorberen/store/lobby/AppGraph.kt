package gr.dorberen.store.lobby

import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.login.host
import gr.dorberen.store.login.logIn
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.lobby.LobbyFragment
import gr.dorberen.store.ui.splash.SplashViewModel
import org.robolectric.Robolectric

/**
 * The app graph in AppActivity's host, begun at the job's [start] (with [args]) behind the
 * integrity check, where AppFragment's splash stops here.
 */
fun appGraph(start: Int, args: Bundle? = null, activity: AppActivity = Robolectric.buildActivity(AppActivity::class.java).setup().get()): Pair<AppActivity, NavController> {
    val nav = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
    nav.setGraph(nav.navInflater.inflate(R.navigation.nav_app).apply { setStartDestination(start) }, args)
    return activity to nav
}

/**
 * The view models of the entries of the Compose NavHost in the host's current fragment (AppFragment's AppNavHost, OpenBetFragment's
 * sportsbook navigation), in the stores of the entries, which the fragment's NavController view model keeps.
 */
fun AppActivity.entryViewModels(): List<Any?> {
    val app = host().childFragmentManager.primaryNavigationFragment!!
    val navViewModel = app.viewModelStore.keys().map { app.viewModelStore[it]!! }.single { it.javaClass.simpleName == "NavControllerViewModel" }
    val stores = navViewModel.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(navViewModel) as Map<*, *>
    return stores.values.map { it as ViewModelStore }.flatMap { store -> store.keys().map { store[it] } }
}

/** The splash's view model in AppFragment's AppNavHost, in the store of its entry. */
fun AppActivity.splash(): SplashViewModel = entryViewModels().filterIsInstance<SplashViewModel>().single()

/**
 * The start as the program makes it, AppActivity's AppFragment with its AppNavHost at the splash,
 * whose integrity check fails here; the test goes on behind the check, by the banners' OK, which
 * takes the route that follows the checks (the saved number's, the login method's).
 */
fun AppActivity.pastTheSplash() = splash().promosFlow.value.onPromosOkClicked()

/**
 * The lobby (dashboard_graph's start, where login lands) alone on the stack, its games shown: first what the lobby
 * loads, its games from the set-up in the games list (whose adapter diffs them on a background thread, late on a
 * loaded machine), then their texts once the list has laid them out.
 */
fun openLobby(activity: AppActivity, nav: NavController) {
    nav.navigate(R.id.dashboard_graph, null, navOptions { popUpTo(R.id.dashboard_graph) { inclusive = true } })
    fun games() = (activity.host().childFragmentManager.primaryNavigationFragment as? LobbyFragment)?.view?.findViewById<RecyclerView>(R.id.gamesList)
    runCatching { Screen.awaitValue { games()?.adapter?.itemCount?.takeIf { it > 0 } } }.onFailure {
        error("the lobby's games never came: on ${nav.currentDestination}, the list ${games()?.adapter?.itemCount}, the screen ${Screen.texts(activity)}")
    }
    Screen.await(activity, "Draw every")
}

/** A logged-out player's game tap on the lobby, the login, and the quick-login offer put off. */
fun logInFromLobby(activity: AppActivity, nav: NavController, number: String) {
    openLobby(activity, nav)
    Screen.click(activity, "Play")
    Screen.await(activity, "Forgot your password?")
    activity.logIn(number, "Pass1!xy")
    Screen.await(activity, "Quick login")
    Screen.click(activity, "Later")
    Screen.click(activity, activity.getString(unnamed.R.string.quickLoginCancelDialogConfirm))
}

/** Taps the bar's item titled [title] (the games' own "More" buttons share the word, so the bar is searched alone). */
fun tapBarItem(activity: AppActivity, title: String) {
    val bar = activity.host().childFragmentManager.primaryNavigationFragment!!.requireView()
        .findViewById<ComposeView>(R.id.bottomNavigation).getChildAt(0) as ViewRootForTest
    fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap(::nodes)
    var item: SemanticsNode? = nodes(bar.semanticsOwner.unmergedRootSemanticsNode)
        .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }
    while (item != null && SemanticsActions.OnClick !in item.config) item = item.parent
    item!!.config[SemanticsActions.OnClick].action!!.invoke()
    Screen.idle()
}

