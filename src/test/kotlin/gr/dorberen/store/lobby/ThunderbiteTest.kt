package gr.dorberen.store.lobby

import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.StandIn
import gr.dorberen.store.ui.lobby.thunderbite.ThunderbiteViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import gr.dorberen.store.ui.app.AppActivity
import unnamed.OnboardingApi
import unnamed.SessionService

/**
 * LB9: Thunderbite (the inbox's thunderbite deeplink, graph's thunderbiteFragment) gets the saved
 * player id encrypted and escaped for the game's query. Its view model waits for NetworkModule's
 * OnboardingApi, given here from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ThunderbiteTest {
    @Test
    fun givesTheGameTheEncryptedPlayerId() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val prefs = activity.getSharedPreferences("thunderbite", 0).apply { edit().putString("PREFS_PLAYER_ID", "P-77").commit() }
        val retrofit = StandIn.retrofit()
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        val viewModel = component.get(ThunderbiteViewModel::class.java,
            listOf(retrofit.create(OnboardingApi::class.java), retrofit.create(SessionService::class.java), prefs))
        viewModel.playerId.observeForever { }
        viewModel.initThunderbite()
        Screen.idle()
        val token = viewModel.playerId.value.orEmpty()
        assertTrue(token, token.matches(Regex("[A-Za-z0-9%]{170,}")))
    }
}
