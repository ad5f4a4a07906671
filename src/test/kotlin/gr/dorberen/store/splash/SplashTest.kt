package gr.dorberen.store.splash

import android.content.Intent
import android.content.SharedPreferences
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.pastTheSplash
import gr.dorberen.store.lobby.splash
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.quicklogin.pin.setup.viewmodel.PinSetupViewModel
import gr.dorberen.store.ui.splash.SplashViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.AppSettingsUseCase
import unnamed.NavigationEvent
import unnamed.NavigationRouteFactory
import unnamed.QuickLoginPinRoute
import unnamed.R
import unnamed.SplashBannersRoute
import unnamed.SplashNavigationRoute
import unnamed.TrackersNavigationRoute
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue

/**
 * SP1-SP4 in AppActivity's AppFragment, whose AppNavHost starts at the splash. Under Robolectric the
 * integrity check fails (no signing certificate) and stops the start, so the tests begin behind it,
 * where the splash goes on after its checks; the settings come from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    init { Backend.start() }
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent

    @Test
    fun bannersOpenTheirLinkAndOkLeadsANewUserToTheWizard() {
        runBlocking { component.get(AppSettingsUseCase::class.java)() }
        // The settings' banners, as the splash shows them after its checks.
        activity.splash().splashFlow.value.navigationEvent.state.value =
            NavigationEvent.NavigateSafe(NavigationRouteFactory.create(SplashBannersRoute, SplashNavigationRoute::class))
        Screen.awaitLaidOut(activity, activity.getString(R.string.ok))
        assertEquals("https://store.example/en", activity.splash().promosFlow.value.promosScreens.value.single().link)
        Screen.clickUntitled(activity)
        assertEquals(Intent.ACTION_VIEW to "https://store.example/en", shadowOf(activity).nextStartedActivity.let { it.action to it.dataString })
        Screen.click(activity, activity.getString(R.string.ok))
        Screen.awaitLaidOut(activity, "Welcome to the store")
    }

    @Test
    fun theWizardTurnsPagesAndSkipsToOnboarding() {
        activity.pastTheSplash()
        Screen.awaitLaidOut(activity, "Welcome to the store")
        Screen.clickUntitled(activity)
        // The last page: the forward arrow turns into the Next label.
        Screen.await(activity, "Next")
        Screen.click(activity, "Skip")
        Screen.await(activity, "Create an account")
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

    /** SP2: the banners' OK button keeps a height in its tenth of the screen, so a user can tap it. */
    @Test
    fun theBannersOkButtonIsLaidOutWithAHeight() {
        runBlocking { component.get(AppSettingsUseCase::class.java)() }
        activity.splash().splashFlow.value.navigationEvent.state.value =
            NavigationEvent.NavigateSafe(NavigationRouteFactory.create(SplashBannersRoute, SplashNavigationRoute::class))
        Screen.awaitLaidOut(activity, activity.getString(R.string.ok))
        val ok = Screen.composeNodes(activity).first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } == activity.getString(R.string.ok)
        }
        assertTrue(ok.size.toString(), ok.size.height > 0)
    }
}
