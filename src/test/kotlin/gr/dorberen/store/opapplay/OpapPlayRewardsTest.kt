/*
 * Drives the Play card's rewards screens end to end against the stub backend. Each test registers
 * a card and PIN in OpapPlayEndpoints, sets points on the stub's card object, opens the app at the
 * Play lobby and goes in through openWithCard. It then checks screen texts and navigation
 * destinations. The second test changes the same card object mid-test, and the change shows once
 * Rewards reopens.
 */
package gr.dorberen.store.opapplay

import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.OpapPlayEndpoints
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** OP8 the card's rewards, promotions, rewards info and expiring points; OP9 the tiers, a tier's details, a new tier's congratulations. */
@RunWith(RobolectricTestRunner::class)
class OpapPlayRewardsTest {
    /**
     * JUnit builds a fresh instance for each test method, so each test starts its own backend.
     */
    private val backend = Backend.start()

    @Test
    fun rewardsShowTierPromotionsAndExpiringPoints() {
        OpapPlayEndpoints.register("70000021", "2121")
        // With 1500 tier points the expected line "3500 points to Gold" puts Gold 3500 points
        // above the card's total. The 200 expiring points are checked in the expiring-points
        // dialog below.
        OpapPlayEndpoints.cards.getValue("70000021").apply { tierPoints = 1500; expiringPoints = 200 }
        val today = LocalDate.now()
        // Dates are ISO strings from LocalDate.toString. This promotion runs from yesterday to
        // tomorrow, so it is current. The next one ended two days ago and must not be listed.
        OpapPlayEndpoints.promotions.add(OpapPlayEndpoints.Promotion("Double points weekend", "Twice the points on every play", today.minusDays(1).toString(), today.plusDays(1).toString()))
        OpapPlayEndpoints.promotions.add(OpapPlayEndpoints.Promotion("Summer bonus", "Over", today.minusDays(30).toString(), today.minusDays(2).toString()))
        val (activity, nav) = appGraph(R.id.opapPlayLobbyFragment)
        openWithCard(activity, "Rewards", "70000021", "2121")
        Screen.await(activity, "Double points weekend")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Silver", "1500 tier points", "3500 points to Gold")))
        assertFalse(texts.contains("Summer bonus"))

        Screen.click(activity, "About Play rewards")
        Screen.await(activity, "Every play with your card earns tier points. The more points you collect, the higher your tier and the richer its benefits.")
        Screen.click(activity, "Close")
        // The info sheet's Close must leave the rewards screen on top, not fall back to the lobby.
        assertEquals(R.id.opapPlayRewardsFragment, nav.currentDestination?.id)

        // The expiring-points dialog is reached by navigating straight to its destination, not
        // through a tap.
        nav.navigate(R.id.opapPlayRewardsExpiringDialogFragment)
        Screen.await(activity, "200 points expire at the end of the month.")
        Screen.click(activity, "Close")
        Screen.click(activity, "Home")
        assertEquals(R.id.opapPlayLobbyFragment, nav.currentDestination?.id)
    }

    @Test
    fun tiersTheirDetailsAndANewTier() {
        OpapPlayEndpoints.register("70000022", "2222")
        val card = OpapPlayEndpoints.cards.getValue("70000022").apply { tierPoints = 1200 }
        val (activity, nav) = appGraph(R.id.opapPlayLobbyFragment)
        openWithCard(activity, "Rewards", "70000022", "2222")
        Screen.await(activity, "1200 tier points")
        Screen.click(activity, "Membership tiers")
        Screen.await(activity, "Platinum")
        assertTrue(Screen.texts(activity).containsAll(listOf("Bronze", "Gold", "Points count twice, a birthday bonus and a monthly free play.")))
        Screen.click(activity, "Terms and conditions")
        assertEquals(R.id.webViewDestination, nav.currentDestination?.id)
        // The terms open in the web view destination, with the address passed as its url argument;
        // navigateUp returns to the tiers list.
        assertEquals("https://rewards.example/play/rewards/terms", nav.currentBackStackEntry?.arguments?.getString("url"))
        nav.navigateUp()
        Screen.await(activity, "Platinum")
        Screen.click(activity, "Home")
        Screen.click(activity, "My tier benefits")
        Screen.await(activity, "Points count 1.5 times, and a birthday bonus.")
        // From the benefits screen, two Home taps are needed before the lobby is the current
        // destination.
        Screen.click(activity, "Home")
        Screen.click(activity, "Home")
        assertEquals(R.id.opapPlayLobbyFragment, nav.currentDestination?.id)

        // The test raises the points on the same stub card object, past the Gold line. Reopening
        // Rewards then finds a new tier and shows the congratulations, whose See more leads to the
        // tier details.
        card.tierPoints = 6000
        Screen.click(activity, "Rewards")
        Screen.await(activity, "Congratulations! You are now Gold.")
        Screen.click(activity, "See more")
        Screen.await(activity, "Points count twice, a birthday bonus and a monthly free play.")
        assertEquals(R.id.tierDetails, nav.currentDestination?.id)
    }
}
