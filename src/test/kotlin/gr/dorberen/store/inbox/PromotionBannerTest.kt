/*
 * Logs a stub-backend account in, with a lobby set-up holding three promotion banners, then taps
 * each banner in turn and checks where it leads. The stub backend and the activity and navigation
 * pair are built as fields for each test instance. `banner` builds one set-up entry, and
 * `tapBanner` returns to the lobby, waits for the banner list, then clicks one item's image. The
 * account and its set-up must be registered before login, and the loyalty prompt dismissed, before
 * any banner is tapped.
 */
package gr.dorberen.store.inbox

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LobbyEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** IN4: the lobby's promotion banners (the set-up's "promotion" entries) open their targets. */
@RunWith(RobolectricTestRunner::class)
class PromotionBannerTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    private fun banner(id: String, url: String) = mapOf(
        "id" to id, "active" to 1, "type" to "promotion", "title" to mapOf("en" to id, "gr" to id), "text" to mapOf("en" to id, "gr" to id),
        "textcolor" to "#FFFFFF", "btn_text" to mapOf("en" to "", "gr" to ""), "btn_type" to "NO_BUTTON",
        "url" to mapOf("en" to url, "gr" to url), "img" to mapOf("en" to "/banners/$id.png", "gr" to "/banners/$id.png"),
    )

    /** Back on the lobby, taps the promotion banner at [position]. */
    private fun tapBanner(position: Int) {
        openLobby(activity, nav)
        val banners = activity.findViewById<RecyclerView>(R.id.promotionBannerRecycler)
        // The item count of 3 matches the three banners registered in the test, so adding or
        // removing a banner means changing this number.
        Screen.idleWhile(100, 25) { banners.adapter?.itemCount != 3 }
        banners.scrollToPosition(position)
        // Scrolling does not bind the item's holder right away, so this waits for it; otherwise
        // the `!!` below would throw.
        Screen.idleWhile(100, 25) { banners.findViewHolderForAdapterPosition(position) == null }
        banners.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.backgroundImg).performClick()
        Screen.idle()
    }

    /** The Thunderbite banner opens its game, a web banner its page outside the app, the big-winnability banner (eligible) its terms. */
    @Test
    fun bannersOpenTheirTargets() {
        val account = Backend.Account("306900000291", "Pass1!xy", "", null).also { backend.accounts[it.msisdn] = it }
        LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf(
            "games" to emptyList<Any>(),
            "banners" to listOf(banner("thunder", "examplestore://thunderbite"), banner("summer", "https://promo.example/summer"), banner("winnability", "examplestore://bigwinnability")),
        )
        // Login takes the number without the leading "30" that the account's msisdn key carries.
        logInFromLobby(activity, nav, "6900000291")
        openLobby(activity, nav)
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))

        tapBanner(0)
        assertEquals(R.id.thunderbiteFragment, nav.currentDestination!!.id)
        tapBanner(1)
        // The web banner only starts an outside activity, so this drains the activities started so
        // far and looks for any one carrying the page's URL.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.dataString == "https://promo.example/summer" })
        tapBanner(2)
        Screen.idleWhile(100, 25) { nav.currentDestination!!.id != R.id.bigWinnabilityTerms }
        assertEquals(R.id.bigWinnabilityTerms, nav.currentDestination!!.id)
    }
}
