package gr.dorberen.store.loyalty

import android.content.SharedPreferences
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.loyalty.lobby.viewmodel.LoyaltyLobbyViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The loyalty lobby's view model (LY2) through the app's factory, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyLobbyViewModelTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent


    /** LY2: the lobby's refresh (each arrival at it) shows the member's tier and coins from the loyalty status. */
    @Test
    fun refreshShowsTheMembersTierAndCoins() {
        val account = Backend.Account("306900000901", "Pass1!", "", null).also { it.loyalty = true; backend.accounts[it.msisdn] = it }
        component.get(SharedPreferences::class.java).edit().putString("PREFS_MSISDN", account.msisdn).commit()
        val viewModel = ViewModelProvider(activity)[LoyaltyLobbyViewModel::class.java]
        viewModel.onPullToRefresh()

        val card = Screen.awaitValue { viewModel.uiStateFlow.value.loyaltyTiersCard.value }
        assertEquals("Silver", card.rankItem.title)
        assertEquals("140.0", card.coins)
    }
}
