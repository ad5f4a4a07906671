package gr.dorberen.store.loyalty

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.FragmentNavigator
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LeaderboardEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.leaderboard.fragment.LeaderboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R

/**
 * LD2: the leaderboard's own pages under LeaderboardFragment (no graph names it: opened in the app's nav host as its
 * destination, for a player logged in through the login screen), against the stand-in's Kino leaderboard.
 */
@RunWith(RobolectricTestRunner::class)
class LeaderboardTest {
    private val backend = Backend.start()

    private fun openLeaderboard(msisdn: String, name: String? = null): AppActivity {
        if (name != null) LeaderboardEndpoints.members[msisdn] = name else LeaderboardEndpoints.members.remove(msisdn)
        val (activity, nav) = openStoreLobby(backend, msisdn, loyalty = true)
        val leaderboard = FragmentNavigator.Destination(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java))
            .apply { id = View.generateViewId(); setClassName(LeaderboardFragment::class.java.name) }
        nav.graph.addDestination(leaderboard)
        nav.navigate(leaderboard.id)
        Screen.await(activity, "Kino December leaderboard")
        return activity
    }

    /** Dashboard and homepage: a member sees the leaderboard's text for members, the member's place and points, the prizes, and a ranking tab. */
    @Test
    fun aMemberSeesThePlaceAndThePrizes() {
        val activity = openLeaderboard("306900000990", "Dora")
        Screen.await(activity, "Keep playing Kino to climb the ranking.")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("1 to 31 December", "Your points: 0", "Weekend trip for 1 players", activity.getString(R.string.leaderboardTabWinners))))
        assertTrue(texts.toString(), texts.any { it.startsWith("You are number ") })
        assertFalse(activity.getString(R.string.leaderboardSignUp) in texts)
    }

    /** FAQs and terms, from the dashboard's menu: the Kino leaderboard's questions in order (not Powerspin's); the terms open the site's page. */
    @Test
    fun theMenuShowsTheFaqsAndTheTerms() {
        val activity = openLeaderboard("306900000991")
        Screen.click(activity, activity.getString(R.string.leaderboardMenu))
        Screen.click(activity, activity.getString(R.string.leaderboardFaqs))
        Screen.await(activity, "How do I collect points?")
        val texts = Screen.texts(activity)
        assertTrue(texts.indexOf("How do I collect points?") < texts.indexOf("When are the winners announced?"))
        assertFalse("Does Powerspin count?" in texts)
        Screen.click(activity, activity.getString(R.string.leaderboardBackToDashboard))
        Screen.click(activity, activity.getString(R.string.leaderboardMenu))
        Screen.click(activity, activity.getString(R.string.leaderboardTerms))
        Screen.click(activity, activity.getString(R.string.leaderboardReadTerms))
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://rewards.example/leaderboard/${LeaderboardEndpoints.ID}/terms", page.action to page.dataString)
    }

    /** Winners, paged: the ranking opens on the member's page (the last); first and next page through it; a prize's details show. */
    @Test
    fun theRankingOpensOnTheMembersPageAndPages() {
        val activity = openLeaderboard("306900000992", "Zeta")
        Screen.click(activity, activity.getString(R.string.leaderboardTabWinners))
        Screen.await(activity, "Zeta (you), 0 points")
        assertTrue("Page 3 of 3" in Screen.texts(activity))
        Screen.click(activity, activity.getString(R.string.leaderboardFirstPage))
        Screen.await(activity, "1. Player1, 290 points")
        assertTrue("Page 1 of 3" in Screen.texts(activity))
        Screen.click(activity, activity.getString(R.string.leaderboardNextPage))
        Screen.await(activity, "11. Player11, 190 points")
        Screen.click(activity, activity.getString(R.string.leaderboardPreviousPage))
        Screen.await(activity, "1. Player1, 290 points")
        Screen.click(activity, "Weekend trip")
        Screen.await(activity, "Player1 wins Weekend trip")
        Screen.click(activity, activity.getString(R.string.leaderboardClose))
        assertFalse("Player1 wins Weekend trip" in Screen.texts(activity))
    }

    /** Subscribe and unsubscribe: a name taken is refused; a free one signs the player up; leaving takes the player off again. */
    @Test
    fun aPlayerSignsUpAndLeaves() {
        val activity = openLeaderboard("306900000993")
        Screen.click(activity, activity.getString(R.string.leaderboardSignUp))
        // the sign-up's state is rebuilt when its view model's first opt-in data comes (its title): what was typed before is gone
        Screen.await(activity, "Kino December leaderboard")
        Screen.type(activity, "player1", activity.getString(R.string.leaderboardUsername))
        Screen.toggle(activity, activity.getString(R.string.leaderboardAcceptTerms))
        Screen.click(activity, activity.getString(R.string.leaderboardSignUp))
        Screen.await(activity, activity.getString(R.string.usernameAlreadyExists))
        Screen.type(activity, "Nikos_7", activity.getString(R.string.leaderboardUsername))
        Screen.click(activity, activity.getString(R.string.leaderboardSignUp))
        Screen.await(activity, activity.getString(R.string.leaderboardSignedUp))
        assertEquals("Nikos_7", LeaderboardEndpoints.members["306900000993"])
        Screen.click(activity, activity.getString(R.string.leaderboardToTheLeaderboard))
        Screen.await(activity, "Keep playing Kino to climb the ranking.")
        Screen.click(activity, activity.getString(R.string.leaderboardMenu))
        Screen.click(activity, activity.getString(R.string.leaderboardUnsubscribe))
        Screen.await(activity, "Leave Kino December leaderboard as Nikos_7")
        assertFalse(Screen.isEnabled(activity, activity.getString(R.string.leaderboardUnsubscribe)))
        Screen.toggle(activity, activity.getString(R.string.leaderboardLeaveRanking))
        Screen.toggle(activity, activity.getString(R.string.leaderboardLeavePrizes))
        Screen.click(activity, activity.getString(R.string.leaderboardUnsubscribe))
        Screen.click(activity, activity.getString(R.string.leaderboardLeaveConfirm))
        Screen.await(activity, "Sign up and every Kino play earns you points.")
        assertFalse(LeaderboardEndpoints.members.containsKey("306900000993"))
    }
}
