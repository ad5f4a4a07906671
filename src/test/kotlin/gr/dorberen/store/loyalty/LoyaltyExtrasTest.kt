package gr.dorberen.store.loyalty

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigator
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.login.host
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.experiential.draws.fragment.ExperientialDrawsFragment
import gr.dorberen.store.ui.leaderboard.fragment.LeaderboardFragment
import gr.dorberen.store.ui.loyalty.lobby.fragment.LoyaltyLobbyFragment
import gr.dorberen.store.ui.loyalty.lobby.viewmodel.LoyaltyLobbyViewModel
import gr.dorberen.store.ui.loyalty.playandget.PlayAndGetFragment
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LoyaltyEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import unnamed.LoyaltyRoute

/** The loyalty extras that the store lobby and the loyalty graph lead to, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyExtrasTest {
    private val backend = Backend.start()

    /** LY17: a member whose tier went up in the week's review is told so over the store lobby, with the new tier's name. */
    @Test
    fun aMemberWhoseTierWentUpIsToldOverTheStoreLobby() {
        LoyaltyEndpoints.tierChanges["306900000941"] = "up" to "3"
        val (activity, nav) = openStoreLobby(backend, "306900000941", loyalty = true)
        // the lobby's first load keeps the player's number, which the review's request sends; the lobby's view comes
        // again (the member back from the loyalty section) and asks for the week's review
        nav.navigate(R.id.loyaltyLobbyFragment)
        Screen.await(activity, activity.getString(R.string.loyaltyLobbyTitle))
        nav.popBackStack()
        Screen.await(activity, activity.getString(unnamed.R.string.loyalty_tier_adjustment_up, "Gold"))
        // the lobby's loads that the view's return started finish before the next test (their progress is app-wide)
        repeat(40) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(25) }
    }

    /**
     * LD1: the leaderboard (no graph names it yet: opened in the app's nav host as its destination) shows its message
     * and calls support on 1114.
     */
    @Test
    fun theLeaderboardShowsItsMessageAndCallsSupport() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val nav = activity.host().navController
        val leaderboard = FragmentNavigator.Destination(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java))
            .apply { id = View.generateViewId(); setClassName(LeaderboardFragment::class.java.name) }
        nav.setGraph(nav.navInflater.inflate(R.navigation.nav_app).apply { addDestination(leaderboard); setStartDestination(leaderboard.id) }, null)
        Screen.await(activity, activity.getString(unnamed.R.string.leaderboardTitle))
        Screen.click(activity, activity.getString(unnamed.R.string.leaderboardRefresh))
        assertEquals(activity.getString(unnamed.R.string.leaderboardToastText), ShadowToast.getTextOfLatestToast())
        Screen.click(activity, activity.getString(unnamed.R.string.leaderboardSupport))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:1114", dial.action to dial.dataString)
    }

    /**
     * LY19: the loyalty graph's tiers screen (TiersRoute, opened by the graph's view model as its tier card does) shows
     * the member's tier and the next one with the coins it asks and each game's rate, under its tutorial until that is closed.
     */
    @Test
    fun theTiersScreenShowsTheMembersTierAndTheNext() {
        val (activity, _) = openLoyaltyGraph(backend, "306900000980")
        val lobby = activity.host().childFragmentManager.fragments.filterIsInstance<LoyaltyLobbyFragment>().single()
        ViewModelProvider(lobby)[LoyaltyLobbyViewModel::class.java].onLobbyNavigate(LoyaltyRoute.TiersRoute)
        val tutorial = activity.getString(unnamed.R.string.loyalty_tiers_tooltip_body)
        Screen.awaitLaidOut(activity, activity.getString(unnamed.R.string.nextTierTitle))
        assertTrue(Screen.texts(activity).containsAll(listOf(tutorial, "Silver", "Gold", "300", "Kino", "2 points", "3 points")))
        Screen.click(activity, activity.getString(unnamed.R.string.loyalty_tooltip_close))
        assertFalse(tutorial in Screen.texts(activity))
    }

    /**
     * LY15: the play-and-get offers (no graph names the screen: opened in the app's nav host as its destination) list the
     * member's offers with the play left for each next reward; sorting reverses them; the tips show one after the other.
     */
    @Test
    fun playAndGetListsTheOffersWithThePlayLeft() {
        val (activity, nav) = openStoreLobby(backend, "306900000981", loyalty = true)
        val playAndGet = FragmentNavigator.Destination(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java))
            .apply { id = View.generateViewId(); setClassName(PlayAndGetFragment::class.java.name) }
        nav.graph.addDestination(playAndGet)
        nav.navigate(playAndGet.id)
        Screen.await(activity, "Play €5,00 more for 20 coins")
        assertTrue("Play €4,00 more for 15 coins" in Screen.texts(activity))
        val offers = { Screen.texts(activity).filter { it.startsWith("Play ") && it.endsWith("get coins") } }
        assertEquals(listOf("Play Kino, get coins", "Play Powerspin, get coins"), offers())
        Screen.click(activity, activity.getString(unnamed.R.string.play_and_get_sort))
        assertEquals(listOf("Play Powerspin, get coins", "Play Kino, get coins"), offers())
        assertTrue(activity.getString(unnamed.R.string.play_and_get_tooltip_offers) in Screen.texts(activity))
        Screen.click(activity, activity.getString(unnamed.R.string.play_and_get_tooltip_next))
        assertTrue(activity.getString(unnamed.R.string.play_and_get_tooltip_sort) in Screen.texts(activity))
    }

    /**
     * LY18: the experiential draws (no graph names the screen: opened in the app's nav host as its destination, with a
     * link's draw id) show the drawn draw that the link names; back shows the lobby, whose open draw opens its details.
     */
    @Test
    fun experientialDrawsShowTheLinkedDrawThenTheLobbysOpenOne() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val nav = activity.host().navController
        val draws = FragmentNavigator.Destination(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java))
            .apply { id = View.generateViewId(); setClassName(ExperientialDrawsFragment::class.java.name) }
        nav.setGraph(nav.navInflater.inflate(R.navigation.nav_app).apply { addDestination(draws); setStartDestination(draws.id) },
            bundleOf("data" to "X-FINAL", "mode" to 0))
        Screen.awaitValue { Screen.texts(activity).firstOrNull { it.startsWith("Drawn on ") } }
        assertTrue("Cup final tickets" in Screen.texts(activity))
        Screen.click(activity, activity.getString(unnamed.R.string.experiential_draws_back))
        Screen.awaitLaidOut(activity, "Concert night for two")
        Screen.click(activity, "Concert night for two")
        Screen.awaitValue { Screen.texts(activity).firstOrNull { it.startsWith("Draw closes on ") } }
        assertFalse(Screen.texts(activity).any { it.startsWith("Drawn on ") })
    }
}
