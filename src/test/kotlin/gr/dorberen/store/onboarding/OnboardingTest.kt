package gr.dorberen.store.onboarding

import android.content.SharedPreferences
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.OnboardingEndpoints
import gr.dorberen.store.ui.app.AppActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.LoginRoute
import unnamed.NavigationEvent
import unnamed.NavigationRoute2
import unnamed.OnboardingNavigationRoute
import unnamed.OtpNavigationRoute
import unnamed.StoreTheme
import unnamed.loginScreen
import unnamed.navigateSafe
import unnamed.otpNavigation
import unnamed.registerNavigation

/**
 * ON1-ON9 in AppActivity against the stand-in: the onboarding and OTP graphs in a Compose host that
 * passes their events on as AppNavHost does (fragment destinations to the activity's graph).
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    private lateinit var nav: NavHostController

    init {
        // The activity's graph behind, at home; the lobby's fragment is the lobby part's, a plain one stands in.
        host.childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(loader: ClassLoader, name: String) =
                if (name.endsWith(".LobbyFragment")) Fragment() else super.instantiate(loader, name)
        }
        host.navController.setGraph(host.navController.navInflater.inflate(R.navigation.nav_app).apply { setStartDestination(R.id.dashboard_graph) }, null)
    }

    private fun open(start: NavigationRoute2 = OnboardingNavigationRoute) {
        val view = ComposeView(activity)
        activity.addContentView(view, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        view.setContent {
            StoreTheme {
                nav = rememberNavController()
                val onEvent: (NavigationEvent) -> Unit = { event ->
                    when (event) {
                        NavigationEvent.PopBackStack -> nav.popBackStack()
                        is NavigationEvent.NavigateSafe -> nav.navigateSafe(event.navigationState)
                        is NavigationEvent.NavigateToDestination -> view.post {
                            (view.parent as ViewGroup).removeView(view)
                            host.navController.navigate(event.destinationId, event.args, event.options)
                        }
                        else -> {}
                    }
                }
                NavHost(nav, start) {
                    loginScreen(onEvent)
                    registerNavigation(onEvent) { nav.getBackStackEntry(it) }
                    otpNavigation(onEvent)
                }
            }
        }
        Screen.await(activity, "Create an account".takeIf { start == OnboardingNavigationRoute } ?: "Send code")
    }

    /** Welcome -> number, up to the password step. */
    private fun toPassword(msisdn: String) {
        open()
        Screen.click(activity, "Create an account")
        Screen.await(activity, "Create your account")
        Screen.type(activity, msisdn, "Mobile number")
        Screen.click(activity, "Continue")
        Screen.await(activity, "Choose a password")
    }

    /** ... and on to the terms step. */
    private fun toTerms(msisdn: String, password: String) {
        toPassword(msisdn)
        Screen.type(activity, password, "Password")
        Screen.type(activity, password, "Confirm password")
        Screen.click(activity, "Continue")
        Screen.await(activity, "Terms and communication")
    }

    @Test
    fun newUserRegistersConfirmsTheNumberAndReachesHome() {
        toTerms("6912345601", "store2026")
        Screen.toggle(activity, "I accept the terms")
        Screen.click(activity, "Register")
        Screen.await(activity, "Send code")
        assertEquals("store2026", backend.accounts.getValue("306912345601").password)
        Screen.click(activity, "Send code")
        Screen.await(activity, "Enter the code")
        Screen.type(activity, backend.otps.getValue("306912345601"))
        Screen.click(activity, "Next")
        Screen.await(activity, "Join the rewards programme")
        Screen.toggle(activity, "I want to join")
        Screen.click(activity, "Continue")
        Screen.await(activity, "Your choice is saved. Welcome to the store!")
        Screen.click(activity, "Continue")
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(listOf(R.id.nav_app, R.id.dashboard_graph, R.id.lobbyFragment), host.navController.currentBackStack.value.map { it.destination.id })
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        assertEquals("true", component.get(SharedPreferences::class.java).getString("PREFS_LOYALTY_SELECTION", null))
    }

    @Test
    fun welcomeOffersTheLogin() {
        open()
        Screen.click(activity, "Log in")
        assertTrue(nav.currentDestination!!.hasRoute(LoginRoute::class))
    }

    @Test
    fun numberBreakingTheRuleIsRefused() {
        open()
        Screen.click(activity, "Create an account")
        Screen.await(activity, "Create your account")
        Screen.type(activity, "6812345678", "Mobile number")
        Screen.await(activity, "Enter a 10-digit mobile number starting with 69.")
        Screen.click(activity, "Continue")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(Screen.texts(activity).any { "Choose a password" in it })
    }

    @Test
    fun passwordBreakingTheRulesIsRefused() {
        toPassword("6912345602")
        Screen.type(activity, "storestore", "Password")
        Screen.await(activity, "The password must contain both letters and digits.")
        Screen.type(activity, "x6912345602", "Password")
        Screen.await(activity, "The password must not contain your mobile number.")
        Screen.click(activity, "Continue")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(Screen.texts(activity).any { "I accept the terms" in it })
    }

    @Test
    fun registeredNumberIsRefused() {
        backend.accounts["306912345603"] = Backend.Account("306912345603", "other2026", "", null)
        toTerms("6912345603", "store2026")
        Screen.toggle(activity, "I accept the terms")
        Screen.click(activity, "Register")
        Screen.await(activity, "This mobile number is already registered. Log in instead.")
    }

    @Test
    fun adjustedConsentsGoWithTheRegistration() {
        toTerms("6912345604", "store2026")
        Screen.clickLink(activity, "Adjust my choices")
        Screen.await(activity, "Push notifications")
        Screen.toggle(activity, "News and offers of the group")
        Screen.toggle(activity, "SMS")
        Screen.toggle(activity, "I accept the terms")
        Screen.click(activity, "Register")
        Screen.await(activity, "Send code")
        assertEquals(mapOf("commercialComGroups" to true, "commercialOffersGroups" to false, "channels" to listOf("PUSH_NOTIFY", "EMAIL", "CALL", "VIBER")),
            OnboardingEndpoints.consents["306912345604"])
    }

    @Test
    fun codeThatCannotBeSentIsReported() {
        backend.down += "retailapi.example/byod/otp"
        try {
            open(OtpNavigationRoute("6912345605", OtpType.Registration))
            Screen.click(activity, "Send code")
            Screen.await(activity, "The code could not be sent. Please try again.")
        } finally {
            backend.down -= "retailapi.example/byod/otp"
        }
    }

    @Test
    fun wrongCodeIsRefused() {
        backend.accounts["306912345606"] = Backend.Account("306912345606", "store2026", "", null)
        open(OtpNavigationRoute("6912345606", OtpType.Registration))
        Screen.click(activity, "Send code")
        Screen.await(activity, "Enter the code")
        Screen.type(activity, if (backend.otps["306912345606"] == "0000") "1111" else "0000")
        Screen.click(activity, "Next")
        Screen.await(activity, "The code is not valid. Check the SMS and try again.")
    }

    @Test
    fun codeIsSentAgainWithTheTimer() {
        backend.accounts["306912345607"] = Backend.Account("306912345607", "store2026", "", null)
        open(OtpNavigationRoute("6912345607", OtpType.Registration))
        Screen.click(activity, "Send code")
        Screen.await(activity, "Enter the code")
        val first = backend.otps.getValue("306912345607")
        Screen.click(activity, "Send again")
        Screen.await(activity, "09:5")
        assertNotEquals(first, backend.otps.getValue("306912345607"))
    }
}
