package gr.dorberen.store.splash

import android.content.Intent
import android.content.SharedPreferences
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.quicklogin.pin.setup.viewmodel.PinSetupViewModel
import gr.dorberen.store.ui.splash.SplashViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.AppSettingsUseCase
import unnamed.NavigationEvent
import unnamed.NavigationRoute2
import unnamed.OnboardingNavigationRoute
import unnamed.QuickLoginPinRoute
import unnamed.SplashBannersRoute
import unnamed.SplashNavigationRoute
import unnamed.StoreTheme
import unnamed.StringRes
import unnamed.TrackersNavigationRoute
import unnamed.WelcomeWizardRoute
import unnamed.navigateSafe
import unnamed.registerNavigation
import unnamed.splashNavigation

/**
 * SP1-SP4 in the splash graph. Under Robolectric the integrity check fails (no signing certificate)
 * and stops the start, so the graph is hosted as AppNavHost hosts it and left for the route that
 * follows the checks before its start screen runs them; the settings come from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    init { Backend.start() }
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private lateinit var nav: NavHostController

    private fun open(route: NavigationRoute2) {
        runBlocking { component.get(AppSettingsUseCase::class.java)() }
        val view = ComposeView(activity)
        activity.addContentView(view, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        view.setContent {
            StoreTheme {
                nav = rememberNavController()
                val onEvent: (NavigationEvent) -> Unit = { if (it is NavigationEvent.NavigateSafe) nav.navigateSafe(it.navigationState) }
                NavHost(nav, SplashNavigationRoute) {
                    splashNavigation(onEvent) { nav.getBackStackEntry(it) }
                    registerNavigation(onEvent) { nav.getBackStackEntry(it) }
                }
            }
        }
        Screen.idle()
        nav.navigate(route)
    }

    private fun at(route: NavigationRoute2) = nav.currentDestination!!.hierarchy.any { it.hasRoute(route::class) }

    @Test
    fun bannersOpenTheirLinkAndOkLeadsANewUserToTheWizard() {
        open(SplashBannersRoute)
        Screen.awaitLaidOut(activity, activity.getString(StringRes.ok))
        val splash = ViewModelProvider(nav.getBackStackEntry(SplashNavigationRoute))[SplashViewModel::class.java]
        assertEquals("https://store.example/en", splash.promosFlow.value.promosScreens.value.single().link)
        Screen.clickUntitled(activity)
        assertEquals(Intent.ACTION_VIEW to "https://store.example/en", shadowOf(activity).nextStartedActivity.let { it.action to it.dataString })
        Screen.click(activity, activity.getString(StringRes.ok))
        Screen.awaitLaidOut(activity, "Welcome to the store")
        assertTrue(at(WelcomeWizardRoute))
    }

    @Test
    fun theWizardTurnsPagesAndSkipsToOnboarding() {
        open(WelcomeWizardRoute)
        Screen.awaitLaidOut(activity, "Welcome to the store")
        Screen.clickUntitled(activity)
        // The last page: the forward arrow turns into the Next label.
        Screen.await(activity, "Next")
        Screen.click(activity, "Skip")
        Screen.await(activity, "Create an account")
        assertTrue(at(OnboardingNavigationRoute))
    }

    /** SP1's choice after the checks (the banners' OK makes it too): a PIN leads to the PIN, a saved number without trackers to the trackers. */
    @Test
    fun theNextRouteFollowsTheLoginMethodAndTheSavedNumber() {
        val splash = ViewModelProvider(activity)[SplashViewModel::class.java]
        val next = { splash.promosFlow.value.onPromosOkClicked(); ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); splash.splashFlow.value.navigationEvent.state.value }
        ViewModelProvider(activity)[PinSetupViewModel::class.java].onPinEntered("1357")
        assertEquals(NavigationEvent.NavigateSafe(QuickLoginPinRoute), next())
        component.get(SharedPreferences::class.java).edit().putString("PREFS_MSISDN", "306900000501").commit()
        assertEquals(NavigationEvent.NavigateSafe(TrackersNavigationRoute), next())
    }
}
