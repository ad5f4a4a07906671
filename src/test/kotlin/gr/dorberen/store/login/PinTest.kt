package gr.dorberen.store.login

import androidx.activity.compose.setContent
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.ActivatePinUseCase
import unnamed.BiometricsSetupRoute
import unnamed.NavigationEvent
import unnamed.NavigationRoute2
import unnamed.Outcome
import unnamed.PinSetupRoute
import unnamed.QuickLoginPinRoute
import unnamed.SessionSecurity
import unnamed.TrackersNavigationRoute
import unnamed.ValidatePinUseCase
import unnamed.pinSetupScreen
import unnamed.quickLoginPinScreen

/** QL2 and QL4: the PIN screens as the app's graphs register them; a PIN set up, then used to log in. */
@RunWith(RobolectricTestRunner::class)
class PinTest {
    init { Backend.start() }
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private val events = ArrayList<NavigationEvent>()

    private fun show(start: NavigationRoute2, screen: NavGraphBuilder.((NavigationEvent) -> Unit) -> Unit) {
        activity.setContent { NavHost(rememberNavController(), start) { screen { events += it } } }
        Screen.idle()
    }

    @Before fun waiting() = assumeInBuild()

    @Test
    fun aFourDigitPinIsSetAndLeadsOn() {
        show(PinSetupRoute) { pinSetupScreen(it) }
        Screen.type(activity, "1357")
        assertEquals(listOf(NavigationEvent.NavigateSafe(BiometricsSetupRoute)), events)
        assertEquals(Outcome.SUCCESS, component.get(ValidatePinUseCase::class.java).validate("1357"))
    }

    @Test
    fun theSetPinLogsInAWrongOneIsCounted() {
        component.get(ActivatePinUseCase::class.java).activate("1357")
        show(QuickLoginPinRoute) { quickLoginPinScreen(it) }
        Screen.type(activity, "2468")
        Screen.await(activity, "Wrong PIN. 2 attempts left.")
        Screen.type(activity, "1357")
        repeat(200) { if (events.isEmpty()) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
        assertEquals(listOf(NavigationEvent.NavigateSafe(TrackersNavigationRoute)), events)
    }

    @Test
    fun threeWrongPinsLockQuickLogin() {
        component.get(ActivatePinUseCase::class.java).activate("1357")
        show(QuickLoginPinRoute) { quickLoginPinScreen(it) }
        repeat(3) { Screen.type(activity, "2468"); ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS) }
        Screen.await(activity, "Quick login locked")
        assertEquals(false, component.get(SessionSecurity::class.java).isLocked())
    }
}
