/*
 * Three tests that drive AppActivity against the stub Backend, which is started once for each test
 * instance. Each test builds its own activity with start(). host() and component() then reach that
 * activity's nav host and the application's StoreComponent. Through the component a test sets
 * preferences, runs use cases and reads repositories directly. Between steps it advances
 * Robolectric's main looper so that navigation and results are delivered. Each test then checks a
 * destination id, a fragment result or a stored value.
 */
package gr.dorberen.store.splash

import android.content.SharedPreferences
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.pastTheSplash
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.bottomsheet.language.LanguageDialogFragment
import gr.dorberen.store.ui.quicklogin.pin.setup.viewmodel.PinSetupViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.ChangeTrackersStatusUseCase
import unnamed.JsonFactory
import unnamed.Language
import unnamed.NavigationRoute2
import unnamed.QuickLoginPinRoute
import unnamed.RepositoryAccessor

/** SH1, SH2 (with a PIN set before a restart) and SH5 in AppActivity, the host the program gives them. */
@RunWith(RobolectricTestRunner::class)
class AppHostsTest {
    /**
     * Runs in the constructor, so the backend is up before any activity of the test starts.
     */
    init { Backend.start() }

    private fun start() = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private fun host(activity: AppActivity) = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    private fun component(activity: AppActivity) = (activity.application as StoreApplication).generatedComponent() as StoreComponent

    @Test
    fun appFragmentHandsTheSplashsLobbyActionToTheActivityGraph() {
        val activity = start()
        // A saved number with trackers switched on is the case that the splash sends on to the
        // lobby rather than to the trackers.
        component(activity).get(SharedPreferences::class.java).edit().putString("PREFS_MSISDN", "306900000601").commit()
        runBlocking { component(activity).get(ChangeTrackersStatusUseCase::class.java)(true) }
        activity.pastTheSplash()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(R.id.lobbyFragment, host(activity).navController.currentDestination!!.id)
    }

    /** A PIN set, the app started again; the lobby asks for the PIN through the pre-lobby host, which hands its result back. */
    @Test
    fun afterARestartThePinLogsInThroughThePreLobbyHost() {
        val first = start()
        // The PIN is stored through the first activity. That activity is finished before the
        // second one starts, which stands for a restart.
        ViewModelProvider(first)[PinSetupViewModel::class.java].onPinEntered("1357")
        first.finish()
        val activity = start()
        val host = host(activity)
        var result: String? = null
        // The listener sits on the nav host's child fragment manager, under the same request key
        // that is passed to preLobbyFragment below. It records only the key.
        host.childFragmentManager.setFragmentResultListener("QUICK_LOGIN_PIN_REQUEST_KEY_LOBBY", activity) { key, _ -> result = key }
        // The start route is the JSON form of QuickLoginPinRoute, encoded as a NavigationRoute2.
        // When the result is sent, the stack pops back to appFragment, which is what the last
        // assertion checks.
        host.navController.navigate(R.id.preLobbyFragment, bundleOf(
            "startDestination" to JsonFactory.json.encodeToString<NavigationRoute2>(QuickLoginPinRoute),
            "requestKey" to "QUICK_LOGIN_PIN_REQUEST_KEY_LOBBY", "popDestinationRes" to R.id.appFragment))
        Screen.await(activity, "Enter your PIN")
        // A wrong PIN is entered first, so the screen must show its remaining attempts before the
        // right one.
        Screen.type(activity, "2468")
        Screen.await(activity, "attempts left")
        Screen.type(activity, "1357")
        // Allows up to 100 rounds of 100 ms on the looper plus 10 ms of real time. Once the result
        // arrives, the rounds stop advancing the clock.
        repeat(100) { if (result == null) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
        assertEquals("QUICK_LOGIN_PIN_REQUEST_KEY_LOBBY", result)
        assertEquals(R.id.appFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun theChosenLanguageIsStoredAndTheAppRecreated() {
        val activity = start()
        LanguageDialogFragment().show(activity.supportFragmentManager, null)
        Screen.await(activity, activity.getString(R.string.greekLanguage))
        Screen.click(activity, activity.getString(R.string.greekLanguage))
        Screen.click(activity, activity.getString(R.string.language_done))
        // One second of looper time lets the choice be stored and the activity be recreated. The
        // instance held here is the old, destroyed one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(Language.GREEK, component(activity).get(RepositoryAccessor::class.java).repositoryObject)
        assertEquals(Lifecycle.State.DESTROYED, activity.lifecycle.currentState)
    }
}
