package gr.dorberen.store.freegame

import gr.dorberen.store.stores.enterStoreForBets
import androidx.navigation.navOptions
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.FreeGameEndpoints
import gr.dorberen.store.ui.lobby.LobbyDirections
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import android.content.ClipboardManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import unnamed.QRCodeBottomSheetFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PersistentCookieStore

/** BW1 (BW3): the lobby's big-winnability home (LobbyDirections.toHome) is its terms screen; taking part reaches the stand-in's campaign. */
@RunWith(RobolectricTestRunner::class)
class BigWinnabilityTermsTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    /** From the lobby to the terms, accepted, in a store; the player's session, if any, as the login's cookie. */
    private fun takePart(msisdn: String?) {
        msisdn?.let {
            backend.accounts[it] = Backend.Account(it, "Pass1!xy", "", null)
            backend.sessions["bw-$it"] = it
            val jar = ((activity.application as StoreApplication).generatedComponent() as StoreComponent).get(PersistentCookieStore::class.java)
            jar.saveFromResponse(backend.url.toHttpUrl(), listOf(Cookie.Builder().name("SESSION").value("bw-$it").hostOnlyDomain("127.0.0.1").path("/").build()))
        }
        nav.navigate(R.id.dashboard_graph, null, navOptions { popUpTo(R.id.dashboard_graph) { inclusive = true } })
        nav.navigate(LobbyDirections.toHome())
        Screen.await(activity, "terms and conditions")
        assertEquals(R.id.bigWinnabilityTerms, nav.currentDestination!!.id)
        enterStoreForBets(activity)
        Screen.await(activity, activity.getString(unnamed.R.string.bigWinnability_screen_in_store))
        Screen.toggle(activity, "terms and conditions")
        Screen.click(activity, "Continue")
    }

    /** BW1, BW2: the win sheet shows the serial, copies it, shows its QR, opens the registration page, and closes to the lobby. */
    @Test
    fun aPlayerInAStoreTakesPartAndWinsTheNextPrize() {
        FreeGameEndpoints.prizes.add(250.0)
        takePart("306900000951")
        Screen.idleWhile(100, 20) { !FreeGameEndpoints.participations.containsKey("306900000951") }
        val win = FreeGameEndpoints.participations.getValue("306900000951").single()
        assertEquals(250.0, win.amount, 0.0)
        Screen.await(activity, win.serial)
        // the lobby's prompt to a player outside the rewards programme may come over the sheet
        if (nav.currentDestination!!.id == R.id.nonLoyaltyPrompt) nav.popBackStack()
        assertEquals(R.id.bigWinnabilityWin, nav.currentDestination!!.id)
        Screen.click(activity, "Copy")
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals(win.serial, clipboard.primaryClip!!.getItemAt(0).text)
        Screen.click(activity, "Show QR code")
        assertTrue(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it.childFragmentManager.fragments.flatMap { f -> f.childFragmentManager.fragments } }
            .any { it is QRCodeBottomSheetFragment })
        Screen.click(activity, "Register participation")
        assertEquals(R.id.dialog_web_view, nav.currentDestination!!.id)
        assertEquals("https://stores.example/instant-win#formContainer", nav.currentBackStackEntry!!.arguments!!.getString("url"))
        nav.popBackStack()
        Screen.click(activity, "Close")
        val top = nav.currentDestination!!.id
        assertEquals(R.id.lobbyFragment, if (top == R.id.nonLoyaltyPrompt) nav.previousBackStackEntry!!.destination.id else top)
    }

    /** BW3: with the campaign's prizes all drawn, the participation loses: the lose sheet, and its button back to the lobby. */
    @Test
    fun withNoPrizeLeftThePlayerLosesAndReturnsToTheLobby() {
        FreeGameEndpoints.prizes.clear()
        takePart("306900000952")
        Screen.await(activity, activity.getString(unnamed.R.string.bigWinnabilityLoseMessage))
        Screen.click(activity, activity.getString(unnamed.R.string.big_winnability_setback_confirm))
        // the lobby, once loaded, may already show its prompt for a non-member (LB2) on top
        val top = nav.currentDestination!!.id
        assertEquals(R.id.lobbyFragment, if (top == R.id.nonLoyaltyPrompt) nav.previousBackStackEntry!!.destination.id else top)
    }

    @Test
    fun withoutASessionTheCheckFailsWithTheMessage() {
        takePart(null)
        Screen.await(activity, activity.getString(unnamed.R.string.bigWinnability_screen_eligibility_error))
    }
}
