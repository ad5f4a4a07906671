package gr.dorberen.store.sportsbook

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.lobby.tapBarItem
import gr.dorberen.store.login.logIn
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.SportsEndpoints
import gr.dorberen.store.ui.app.AppActivity
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import unnamed.LoginStorage
import unnamed.QuickLoginBridge
import unnamed.UserAccountProvider

/**
 * The player opens Sports betting from the lobby's games menu and logs in; the bet-shop login page is loaded.
 * Returns the page's bridge, to which the page hands its redirect.
 */
fun openSportsbookLogin(activity: AppActivity, nav: NavController, backend: Backend, msisdn: String): QuickLoginBridge {
    backend.accounts[msisdn] = Backend.Account(msisdn, "Pass1!xy", "", null)
    openLobby(activity, nav)
    tapBarItem(activity, activity.getString(R.string.lobby_nav_games))
    Screen.await(activity, activity.getString(R.string.lobby_menu_sportsbook))
    Screen.click(activity, activity.getString(R.string.lobby_menu_sportsbook))
    Screen.await(activity, "Forgot your password?")
    activity.logIn(msisdn.removePrefix("30"), "Pass1!xy")
    Screen.await(activity, "Quick login")
    Screen.click(activity, "Later")
    Screen.click(activity, activity.getString(unnamed.R.string.quickLoginCancelDialogConfirm))
    fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())
    val web = Screen.awaitValue { views(activity.window.decorView).filterIsInstance<WebView>().firstOrNull() }
    return shadowOf(web).getJavascriptInterface("ANDROID") as QuickLoginBridge
}

/** The bet-shop login page signs the player in: it hands over the code it issued, which the sportsbook exchanges. */
fun signIntoSportsbook(activity: AppActivity, nav: NavController, backend: Backend, msisdn: String): QuickLoginBridge =
    openSportsbookLogin(activity, nav, backend, msisdn).also { page ->
        SportsEndpoints.codes["signin-$msisdn"] = msisdn
        page.handleRedirectUrl("https://localhost:8080/?code=signin-$msisdn")
    }

/** Signed in as above, with the token stored and the account logged in; the test holds the account's flow as the sportsbook's screens do (it is shared only while collected). */
fun signIntoSportsbook(activity: AppActivity, nav: NavController, backend: Backend, component: StoreComponent, msisdn: String): QuickLoginBridge {
    val page = signIntoSportsbook(activity, nav, backend, msisdn)
    Screen.awaitValue { component.get(LoginStorage::class.java).getAccessToken()?.takeIf { it.isNotEmpty() } }
    val accounts = component.get(UserAccountProvider::class.java)
    activity.lifecycleScope.launch { accounts.userAccountFlow.collect {} }
    Screen.awaitValue { accounts.userAccountFlow.value.isLoggedIn.takeIf { it } }
    return page
}
