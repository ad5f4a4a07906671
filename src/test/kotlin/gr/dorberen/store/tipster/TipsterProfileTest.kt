package gr.dorberen.store.tipster

import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LobbyEndpoints
import gr.dorberen.store.stub.TipsterEndpoints
import java.util.concurrent.ConcurrentHashMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** TP7: the profiles the tipster lobby opens (another tipster's, a store's), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TipsterProfileTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    /**
     * app.first is the activity and app.second its NavController, the pair tapTipsterBanner takes.
     */
    private val activity = app.first
    private val nav = app.second

    /** From the followers list, another tipster's profile shows their nickname and figures; following them shows their open slips, and the history tab their settled ones. */
    @Test
    fun anotherTipstersProfileOpensFromTheFollowersListAndIsFollowed() {
        LobbyEndpoints.tipsters["306900000671"] = "Ace671"
        LobbyEndpoints.tipsters["306900000672"] = "Cy672"
        // Cy672 follows Ace671, so Cy672 is listed under Ace671's followers and counts one tipster
        // followed.
        TipsterEndpoints.toggled.getOrPut("306900000672") { ConcurrentHashMap.newKeySet() } += TipsterEndpoints.idOf("306900000671") to "tipster"
        // One open slip and one settled slip for Cy672: two in all on the profile, one under open
        // bets and one in the history.
        TipsterEndpoints.slips += mapOf("loyalty_id" to TipsterEndpoints.idOf("306900000672"), "slip" to mapOf("slip_id" to "SL672", "bets" to emptyList<Any>()))
        TipsterEndpoints.slips += mapOf("loyalty_id" to TipsterEndpoints.idOf("306900000672"), "slip" to mapOf("slip_id" to "SL672H", "bets" to emptyList<Any>()), "settled" to true)
        tapTipsterBanner(activity, nav, backend, "306900000671", loyalty = true)
        Screen.click(activity, activity.getString(R.string.myUserProfileLabel))
        Screen.await(activity, "Ace671")
        Screen.click(activity, activity.getString(R.string.followers))
        Screen.awaitLaidOut(activity, "Cy672")
        Screen.click(activity, "Cy672")
        Screen.await(activity, activity.getString(R.string.tipster_profile_statistic))
        Screen.await(activity, "Cy672")
        // Positional reads: each figure is the text right before its label in the screen's text
        // order.
        val texts = Screen.texts(activity)
        // Cy672 follows one tipster: Ace671, seeded above.
        assertEquals("1", texts[texts.indexOf(activity.getString(R.string.tipster_profile_following)) - 1])
        // Two slips, the open SL672 and the settled SL672H.
        assertEquals("2", texts[texts.indexOf(activity.getString(R.string.tipster_profile_statistic)) - 1])
        Screen.click(activity, activity.getString(R.string.tipster_profile_follow_button))
        Screen.awaitValue { TipsterEndpoints.toggled["306900000671"]?.takeIf { (TipsterEndpoints.idOf("306900000672") to "tipster") in it } }
        Screen.await(activity, activity.getString(R.string.tipster_profile_following_button))
        // The open bets section lies below the screen's edge and is composed only once scrolled
        // to.
        scrollDown(activity)
        Screen.awaitLaidOut(activity, activity.getString(R.string.tipster_profile_open_bets_count, 1))
        Screen.click(activity, activity.getString(R.string.betHistoryLabel))
        Screen.awaitLaidOut(activity, activity.getString(R.string.tipster_profile_bet_history_count, 1))
    }

    /** Another tipster's rating (the stand-in's votes) opens the rating sheet: its categories with their values; close shuts it. */
    @Test
    fun anotherTipstersRatingOpensTheRatingSheet() {
        LobbyEndpoints.tipsters["306900000695"] = "Ace695"
        LobbyEndpoints.tipsters["306900000696"] = "Cy696"
        TipsterEndpoints.toggled.getOrPut("306900000696") { ConcurrentHashMap.newKeySet() } += TipsterEndpoints.idOf("306900000695") to "tipster"
        // Two voters: the means come to profit 8.0, frequency 7.0 and bet_choices 9.0; both the
        // mean of those three and the mean of all six values are 8.0, which with the two votes
        // gives the "8.0 (2)" tapped below.
        TipsterEndpoints.votes[TipsterEndpoints.idOf("306900000696")] = ConcurrentHashMap(mapOf(
            "306900000001" to mapOf("profit" to 6.0, "frequency" to 4.0, "bet_choices" to 8.0),
            "306900000002" to mapOf("profit" to 10.0, "frequency" to 10.0, "bet_choices" to 10.0),
        ))
        tapTipsterBanner(activity, nav, backend, "306900000695", loyalty = true)
        Screen.click(activity, activity.getString(R.string.myUserProfileLabel))
        Screen.click(activity, activity.getString(R.string.followers))
        Screen.awaitLaidOut(activity, "Cy696")
        Screen.click(activity, "Cy696")
        Screen.click(activity, "8.0 (2)")
        Screen.await(activity, activity.getString(R.string.tipsterRatingTitle))
        val texts = Screen.texts(activity)
        // In the sheet a category's value is the second text after its description: bet_choices (8
        // + 10) / 2 = 9.0.
        assertEquals("9.0", texts[texts.indexOf(activity.getString(R.string.bettingChoicesDescription)) + 2])
        // frequency (4 + 10) / 2 = 7.0.
        assertEquals("7.0", texts[texts.indexOf(activity.getString(R.string.suggestionsFrequencyDescription)) + 2])
        Screen.click(activity, activity.getString(R.string.close))
        // Closing removes the sheet's title from every window's texts.
        assertTrue(Screen.texts(activity).none { it == activity.getString(R.string.tipsterRatingTitle) })
    }

    /** Another tipster's following count opens the list of the tipsters they follow, where it opened their followers. */
    @Test
    fun anotherTipstersFollowingCountOpensTheirFollowingList() {
        LobbyEndpoints.tipsters["306900000697"] = "Ace697"
        LobbyEndpoints.tipsters["306900000698"] = "Cy698"
        // Cy698 follows Ace697, so Cy698's following list should show Ace697.
        TipsterEndpoints.toggled.getOrPut("306900000698") { ConcurrentHashMap.newKeySet() } += TipsterEndpoints.idOf("306900000697") to "tipster"
        tapTipsterBanner(activity, nav, backend, "306900000697", loyalty = true)
        Screen.click(activity, activity.getString(R.string.myUserProfileLabel))
        Screen.click(activity, activity.getString(R.string.followers))
        Screen.awaitLaidOut(activity, "Cy698")
        Screen.click(activity, "Cy698")
        Screen.await(activity, activity.getString(R.string.tipster_profile_statistic))
        // The following count is tapped; the followers count would list Cy698's followers, and
        // Ace697 is not among them.
        Screen.click(activity, activity.getString(R.string.tipster_profile_following))
        Screen.awaitLaidOut(activity, "Ace697")
    }

    /** An agent, from their store's leaderboard, opens a tipster's profile: nickname and figures from the stand-in. */
    @Test
    fun agentOpensATipstersProfileFromTheStoreLeaderboard() {
        // Ace673 is an agent running S001, so the banner leads to the agent home with that store's
        // leaderboard.
        TipsterEndpoints.agents["306900000673"] = listOf("S001")
        LobbyEndpoints.tipsters["306900000673"] = "Ace673"
        LobbyEndpoints.tipsters["306900000674"] = "Fan674"
        // Fan674 follows S001 as a store, which puts Fan674 on S001's leaderboard.
        TipsterEndpoints.toggled.getOrPut("306900000674") { ConcurrentHashMap.newKeySet() } += "S001" to "store"
        TipsterEndpoints.slips += mapOf("loyalty_id" to TipsterEndpoints.idOf("306900000674"), "slip" to mapOf("slip_id" to "SL674", "bets" to emptyList<Any>()))
        tapTipsterBanner(activity, nav, backend, "306900000673", loyalty = true)
        Screen.await(activity, activity.getString(R.string.storeIdLabel) + " S001")
        // Fan674's row is below the store header and is composed only after scrolling.
        scrollDown(activity)
        Screen.awaitLaidOut(activity, "Fan674")
        Screen.click(activity, "Fan674")
        Screen.await(activity, activity.getString(R.string.tipster_favorite_team))
        val texts = Screen.texts(activity)
        // One seeded slip for Fan674: the figure before the bets label.
        assertEquals("1", texts[texts.indexOf(activity.getString(R.string.bets)) - 1])
    }

    /**
     * A member finds a store with the search and opens its profile: its number, address and followers; its sections
     * stay empty until they follow it (recorded at the stand-in), then its leaderboard ranks its followers.
     */
    @Test
    fun memberOpensAStoresProfileFromTheSearchAndFollowsIt() {
        LobbyEndpoints.tipsters["306900000691"] = "Ace691"
        LobbyEndpoints.tipsters["306900000692"] = "Fan692"
        // Fan692 is S002's one follower before Ace691 follows it.
        TipsterEndpoints.toggled.getOrPut("306900000692") { ConcurrentHashMap.newKeySet() } += "S002" to "store"
        tapTipsterBanner(activity, nav, backend, "306900000691", loyalty = true)
        Screen.await(activity, activity.getString(R.string.leaderboardsLabel))
        clickToolbarSearch(activity)
        Screen.await(activity, activity.getString(R.string.tipster_search_categories_info))
        // Part of the store id is enough for the search to list S002.
        Screen.type(activity, "002")
        Screen.awaitLaidOut(activity, "S002")
        // The result's row text is the store id label joined with the id by a space.
        Screen.click(activity, activity.getString(R.string.tipster_search_store_id) + " S002")
        Screen.await(activity, "Harbour Road, Piraeus")
        Screen.await(activity, activity.getString(R.string.agent_number) + " S002")
        val texts = Screen.texts(activity)
        assertEquals("1", texts[texts.indexOf(activity.getString(R.string.tipster_followers)) - 1])
        // Until Ace691 follows, the store's sections show the empty placeholder.
        Screen.awaitLaidOut(activity, activity.getString(R.string.store_profile_empty))
        Screen.click(activity, activity.getString(R.string.tipster_follow))
        Screen.awaitValue { TipsterEndpoints.toggled["306900000691"]?.takeIf { ("S002" to "store") in it } }
        Screen.await(activity, activity.getString(R.string.tipster_following))
        Screen.awaitLaidOut(activity, activity.getString(R.string.totalTipstersLabel, "1"))
        scrollDown(activity)
        // After the follow the leaderboard lists Fan692 and the placeholder is gone.
        Screen.awaitLaidOut(activity, "Fan692")
        assertTrue(Screen.texts(activity).none { it == activity.getString(R.string.store_profile_empty) })
    }

    /**
     * An agent finds another store with the search and opens its profile as agents see it: its number, address and
     * followers as the stand-in counts them; the followers count opens the store's followers list.
     */
    @Test
    fun agentOpensAnotherStoresProfileFromTheSearch() {
        // Ace693 runs S002 and searches for the other store, S001.
        TipsterEndpoints.agents["306900000693"] = listOf("S002")
        LobbyEndpoints.tipsters["306900000693"] = "Ace693"
        LobbyEndpoints.tipsters["306900000694"] = "Fan694"
        TipsterEndpoints.toggled.getOrPut("306900000694") { ConcurrentHashMap.newKeySet() } += "S001" to "store"
        tapTipsterBanner(activity, nav, backend, "306900000693", loyalty = true)
        Screen.await(activity, activity.getString(R.string.storeIdLabel) + " S002")
        clickToolbarSearch(activity)
        Screen.await(activity, activity.getString(R.string.tipster_search_categories_info))
        Screen.type(activity, "001")
        Screen.awaitLaidOut(activity, "S001")
        Screen.click(activity, activity.getString(R.string.tipster_search_store_id) + " S001")
        Screen.await(activity, activity.getString(R.string.agent_address) + " Main Street, Athens")
        Screen.await(activity, activity.getString(R.string.agent_number) + " S001")
        val followers = TipsterEndpoints.toggled.count { (msisdn, set) -> ("S001" to "store") in set && LobbyEndpoints.tipsters.containsKey(msisdn) }
        val texts = Screen.texts(activity)
        assertEquals("$followers", texts[texts.indexOf(activity.getString(R.string.followers)) - 1])
        Screen.click(activity, activity.getString(R.string.followers))
        // The followers count opens S001's followers list, where Fan694 is listed.
        Screen.awaitLaidOut(activity, "Fan694")
    }
}
