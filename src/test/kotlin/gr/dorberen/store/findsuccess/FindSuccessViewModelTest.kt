package gr.dorberen.store.findsuccess

import android.content.SharedPreferences
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.findsuccess.FindSuccessViewModel
import gr.dorberen.store.ui.findsuccess.model.TicketUiStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.LoyaltyRepository
import unnamed.LoyaltySetupBroadcast
import unnamed.PlayerInfoBroadcast
import unnamed.TicketScreenState

/** TK1: the find-success view model through the app's factory: a scanned slip's lookup on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FindSuccessViewModelTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent


    private fun scan(msisdn: String, barcode: String): TicketScreenState {
        component.get(SharedPreferences::class.java).edit().putString("PREFS_MSISDN", msisdn).commit()
        val viewModel = ViewModelProvider(activity)[FindSuccessViewModel::class.java]
        viewModel.setBarcode(barcode)
        viewModel.loadFindSuccess(false)
        return Screen.awaitValue { viewModel.loadingState.value.takeIf { it != TicketScreenState.Loading } }
    }

    /** A member's placed slip: open, its barcode masked, the bet slip's loyalty progress (tier, and the coins the lookup answers), and the daily reward the stand-in opens prompts the wheel and opens it to the player. */
    @Test
    fun aScannedSlipShowsItsTicket() {
        backend.accounts["306900001201"] = Backend.Account("306900001201", "pw", "", null).also { it.loyalty = true }
        BetsEndpoints.placed["306900001201"] = mutableListOf("SERIAL1201")
        component.get(SharedPreferences::class.java).edit().putString("PREFS_MSISDN", "306900001201").commit()
        runBlocking { component.get(LoyaltyRepository::class.java).fetchTiers() }
        component.get(PlayerInfoBroadcast::class.java).updateLoyalty(true)
        val ticket = scan("306900001201", "SERIAL120100000042") as TicketScreenState.Success
        assertEquals(TicketUiStatus.OPEN, ticket.ticketStatus.status)
        assertEquals("SERIA*****", ticket.ticketDetails.barcode)
        assertTrue(ticket.showWofPrompt)
        assertEquals("Silver" to "1.0", ticket.loyalty?.let { it.rankItem.title to it.coins })
        assertTrue(Screen.awaitValue { runBlocking { component.get(LoyaltySetupBroadcast::class.java).dailyRewardsEnabled().first() }.takeIf { it } })
    }

    /** A slip the stand-in doesn't know answers its error code (117): the ticket shows invalid. */
    @Test
    fun anUnknownSlipShowsInvalid() {
        backend.accounts["306900001202"] = Backend.Account("306900001202", "pw", "", null)
        val ticket = scan("306900001202", "OTHER1202") as TicketScreenState.Success
        assertEquals(TicketUiStatus.INVALID, ticket.ticketStatus.status)
    }
}
