package gr.dorberen.store.login

import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import unnamed.DefaultFactory
import unnamed.LoginRoute
import unnamed.NavigationEvent
import unnamed.OtpNavigationRoute
import unnamed.loginScreen

/** LG1: the login screen as AppNavHost registers it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val backend = Backend.start().also { it.accounts["306900000401"] = Backend.Account("306900000401", "secret123", "", null) }
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val events = ArrayList<NavigationEvent>()

    private fun logIn(password: String, number: String = "6900000401") {
        activity.setContent { NavHost(rememberNavController(), LoginRoute) { loginScreen { events += it } } }
        Screen.idle()
        Screen.type(activity, number, "Mobile number")
        Screen.type(activity, password, "Password")
        Screen.click(activity, "Log in")
    }

    @Before fun waiting() = assumeInBuild()

    @Test
    fun aWrongPasswordIsRefusedWithItsMessage() {
        logIn("wrong1234")
        Screen.await(activity, "Incorrect mobile number or password.")
        assertEquals(emptyList<NavigationEvent>(), events)
    }

    @Test
    fun theRightPasswordOpensTheLobby() {
        logIn("secret123")
        repeat(300) { if (events.isEmpty()) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
        assertEquals(listOf(NavigationEvent.NavigateToAction(DefaultFactory.actionAppToLobby())), events)
        assertEquals(1, backend.sessions.values.count { it == "306900000401" })
    }

    @Test
    fun anotherDevicesNumberIsConfirmedByOtp() {
        backend.accounts["306900000402"] = Backend.Account("306900000402", "secret123", "other-device", null)
        logIn("secret123", "6900000402")
        Screen.await(activity, "This number is linked to another device. Continue on this device?")
        Screen.click(activity, "Yes")
        assertEquals(listOf(NavigationEvent.NavigateSafe(OtpNavigationRoute("6900000402", OtpType.UpdateUuid))), events)
    }
}
