package gr.dorberen.store.loyalty

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** LY9: the loyalty prizes (LoyaltyHistoryFragment in the dashboard's nested graph), a prize's details and the filters, against the stand-in's prize history. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyPrizesTest {
    private val backend = Backend.start()

    /**
     * The dashboard opened by its history link starts on the prizes: the active one (won in play and get), whose details
     * show its code; the other tab the expired one (won at the fun wheel), which a play-and-get filter leaves out.
     */
    @Test
    fun theDashboardsHistoryShowsFiltersAndDetailsThePrizes() {
        val (activity, nav) = openStoreLobby(backend, "306900000947", loyalty = true)
        Screen.click(activity, "Take me there")
        Screen.await(activity, activity.getString(R.string.loyalty_dashboard_scan_bet))
        Screen.click(activity, activity.getString(R.string.no))
        // as the app's NavController hands the dashboard a deep link
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.historyDeeplink)))
        nav.navigate(R.id.loyaltyNavGraph, bundleOf(NavController.KEY_DEEP_LINK_INTENT to link))
        Screen.await(activity, activity.getString(R.string.history_title))
        val expired = activity.getString(R.string.loyaltyPrizeStatusExpired) + " ·"
        Screen.awaitLaidOut(activity, activity.getString(R.string.loyaltyPrizeStatusActive) + " ·")
        assertFalse(Screen.texts(activity).any { it.startsWith(expired) })
        Screen.click(activity, "Play and get")
        Screen.awaitLaidOut(activity, activity.getString(R.string.loyalty_prize_code, "VC-"))
        Screen.click(activity, activity.getString(R.string.loyalty_prize_close))
        Screen.click(activity, activity.getString(R.string.loyalty_prizes_tab_inactive))
        Screen.awaitLaidOut(activity, expired)
        Screen.click(activity, activity.getString(R.string.loyalty_prizes_filters))
        Screen.click(activity, "Play and get")
        Screen.click(activity, activity.getString(R.string.filters_clear))
        Screen.awaitLaidOut(activity, activity.getString(R.string.loyalty_prizes_empty))
        assertFalse(Screen.texts(activity).any { it.startsWith(expired) })
    }
}
