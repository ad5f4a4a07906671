package gr.dorberen.store.tipster

import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LobbyEndpoints
import gr.dorberen.store.stub.TipsterEndpoints
import java.util.concurrent.ConcurrentHashMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The member home of the tipster lobby (its bottom bar's tabs) and the screens it opens, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TipsterHomeTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    /** [msisdn], a tipster, in the tipster lobby's member home (the feed). */
    private fun openHome(msisdn: String) {
        LobbyEndpoints.tipsters[msisdn] = "Ace" + msisdn.takeLast(3)
        tapTipsterBanner(activity, nav, backend, msisdn, loyalty = true)
        Screen.await(activity, activity.getString(R.string.leaderboardsLabel))
    }

    /** [msisdn] follows the tipster [followed] (a tipster named after its msisdn). */
    private fun follows(msisdn: String, followed: String) {
        LobbyEndpoints.tipsters[followed] = "Bob" + followed.takeLast(3)
        LobbyEndpoints.tipsters.putIfAbsent(msisdn, "Cy" + msisdn.takeLast(3))
        TipsterEndpoints.toggled.getOrPut(msisdn) { ConcurrentHashMap.newKeySet() } += TipsterEndpoints.idOf(followed) to "tipster"
    }

    /** TP4: a player who runs stores opens the tipster lobby at the agent home: their store's profile, whose leaderboard holds the tipster who follows the store. */
    @Test
    fun agentOpensTheAgentHome() {
        TipsterEndpoints.agents["306900000661"] = listOf("S001")
        LobbyEndpoints.tipsters["306900000662"] = "Fan662"
        TipsterEndpoints.toggled.getOrPut("306900000662") { ConcurrentHashMap.newKeySet() } += "S001" to "store"
        openHome("306900000661")
        Screen.await(activity, activity.getString(R.string.storeIdLabel) + " S001")
        scrollDown(activity)
        Screen.awaitLaidOut(activity, "Fan662")
    }

    /** TP14/TP3: the more tab deletes the tipster account once its alert is confirmed, and the lobby closes. */
    @Test
    fun moreTabDeletesTheTipsterAccount() {
        openHome("306900000631")
        Screen.click(activity, activity.getString(R.string.moreLabel))
        Screen.click(activity, activity.getString(R.string.tipster_more_deactivate_account))
        Screen.await(activity, activity.getString(R.string.tipsterMoreDialogTitle))
        Screen.click(activity, activity.getString(R.string.tipsterMoreDialogPositive))
        Screen.awaitValue { nav.currentDestination?.id?.takeIf { it != R.id.tipsterLobbyFragment } }
        assertTrue(!LobbyEndpoints.tipsters.containsKey("306900000631"))
    }

    /** TP13: the notification settings list the tipsters the player follows; a bell turns a tipster's notifications on at the stand-in. */
    @Test
    fun notificationSettingsTurnATipstersNotificationsOn() {
        follows("306900000632", "306900000633")
        openHome("306900000632")
        Screen.click(activity, activity.getString(R.string.moreLabel))
        Screen.click(activity, activity.getString(R.string.tipster_more_notifications_settings))
        Screen.awaitLaidOut(activity, "Bob633")
        clickIconBeside(activity, "Bob633")
        Screen.awaitValue { TipsterEndpoints.toggled["306900000632"]?.takeIf { (TipsterEndpoints.idOf("306900000633") to "notify") in it } }
    }

    /** TP7/TP3: the my profile tab shows the member's own profile: nickname, followers and open bets from the stand-in. */
    @Test
    fun myProfileTabShowsTheOwnProfile() {
        follows("306900000635", "306900000634")
        TipsterEndpoints.slips += mapOf("loyalty_id" to TipsterEndpoints.idOf("306900000634"), "slip" to mapOf("slip_id" to "SL634", "bets" to emptyList<Any>()))
        openHome("306900000634")
        Screen.click(activity, activity.getString(R.string.myUserProfileLabel))
        Screen.await(activity, "Ace634")
        Screen.await(activity, "10.00")
        assertEquals("1", Screen.texts(activity).let { it[it.indexOf(activity.getString(R.string.followers)) - 1] })
    }

    /** TP15/TP3: the favourites tab lists the slip the player liked; its like taken back drops it, at the stand-in too. */
    @Test
    fun favouritesTabListsALikedSlipAndUnlikesIt() {
        LobbyEndpoints.tipsters["306900000652"] = "Bob652"
        TipsterEndpoints.slips += mapOf("loyalty_id" to TipsterEndpoints.idOf("306900000652"), "slip" to mapOf("slip_id" to "SL652", "bets" to emptyList<Any>()))
        TipsterEndpoints.toggled.getOrPut("306900000651") { ConcurrentHashMap.newKeySet() } += "SL652" to "slip"
        openHome("306900000651")
        Screen.click(activity, activity.getString(R.string.profileLabel))
        Screen.awaitLaidOut(activity, "Bob652")
        clickIconBefore(activity, "1")
        Screen.awaitValue { TipsterEndpoints.toggled["306900000651"]?.takeIf { ("SL652" to "slip") !in it } }
        Screen.await(activity, activity.getString(R.string.noFavorites))
    }

    /** TP8: the own profile's followers count opens the followers list, which shows the tipster who follows the player. */
    @Test
    fun followersListShowsWhoFollows() {
        follows("306900000644", "306900000643")
        openHome("306900000643")
        Screen.click(activity, activity.getString(R.string.myUserProfileLabel))
        Screen.await(activity, "Ace643")
        Screen.click(activity, activity.getString(R.string.followers))
        Screen.awaitLaidOut(activity, "Cy644")
    }

    /** TP12: from the own profile, the nickname changes to a free valid one; one another tipster holds is refused with its message. */
    @Test
    fun nicknameChangesToAFreeOneOnly() {
        LobbyEndpoints.tipsters["306900000699"] = "Taken699"
        openHome("306900000636")
        Screen.click(activity, activity.getString(R.string.myUserProfileLabel))
        Screen.click(activity, "Ace636")
        Screen.await(activity, activity.getString(R.string.tipster_change_nickname_title))
        Screen.type(activity, "taken699")
        Screen.click(activity, activity.getString(R.string.changeNicknameButtonMessage))
        Screen.await(activity, activity.getString(R.string.nickname_exists))
        Screen.type(activity, "Zed636a")
        Screen.click(activity, activity.getString(R.string.changeNicknameButtonMessage))
        Screen.awaitValue { LobbyEndpoints.tipsters["306900000636"]?.takeIf { it == "Zed636a" } }
        Screen.await(activity, activity.getString(R.string.myUserProfileLabel))
    }

    /** TP11/TP10: from the own profile, the avatar tapped opens the avatars and one is chosen; the favourite team opens the teams and one is chosen. */
    @Test
    fun avatarAndFavouriteTeamAreChosen() {
        openHome("306900000637")
        Screen.click(activity, activity.getString(R.string.myUserProfileLabel))
        Screen.await(activity, "Ace637")
        clickIconBeside(activity, "Ace637")
        Screen.await(activity, activity.getString(R.string.avatarsLabel))
        idleFor(1500)
        clickIconBeside(activity, activity.getString(R.string.avatarsLabel))
        Screen.awaitValue { TipsterEndpoints.chosen["306900000637"]?.get("avatar") }
        Screen.await(activity, "Ace637")
        Screen.click(activity, activity.getString(R.string.tipster_favorite_team) + " ")
        Screen.awaitLaidOut(activity, "Green")
        // the teams' search matches a name whatever the case of its letters
        Screen.type(activity, "Gre")
        Screen.awaitLaidOut(activity, "Green")
        assertFalse("Red" in Screen.texts(activity))
        Screen.click(activity, "Green")
        assertEquals("2", Screen.awaitValue { TipsterEndpoints.chosen["306900000637"]?.get("team") })
    }

    /** TP9: the toolbar's search finds tipsters by part of their nickname and stores by their number. */
    @Test
    fun searchFindsTipstersAndStores() {
        LobbyEndpoints.tipsters["306900000639"] = "Sharp639"
        openHome("306900000638")
        clickToolbarSearch(activity)
        Screen.await(activity, activity.getString(R.string.tipster_search_categories_info))
        Screen.type(activity, "sharp")
        Screen.awaitLaidOut(activity, "Sharp639")
        Screen.type(activity, "002")
        Screen.awaitLaidOut(activity, "Harbour Road")
        assertTrue(Screen.texts(activity).none { it == "Sharp639" })
    }

    /** TP5: the feed suggests tipsters of the leaderboard the player does not follow; following one from the pop-up follows them at the stand-in. */
    @Test
    fun suggestedTipsterIsFollowedFromTheFeed() {
        LobbyEndpoints.tipsters["306900000641"] = "Star641"
        openHome("306900000640")
        Screen.await(activity, activity.getString(R.string.tipster_feed_suggested_title))
        Screen.awaitLaidOut(activity, activity.getString(R.string.tipster_follow))
        val suggested = Screen.texts(activity).let { it[it.indexOf(activity.getString(R.string.tipster_follow)) - 1] }
        Screen.click(activity, activity.getString(R.string.tipster_follow))
        val followed = LobbyEndpoints.tipsters.entries.first { it.value == suggested }.key
        Screen.awaitValue { TipsterEndpoints.toggled["306900000640"]?.takeIf { (TipsterEndpoints.idOf(followed) to "tipster") in it } }
        Screen.await(activity, activity.getString(R.string.tipster_following))
    }

    /** TP7: the my profile tab shows the member's own rating from the stand-in's votes. */
    @Test
    fun myProfileShowsTheOwnRating() {
        TipsterEndpoints.votes[TipsterEndpoints.idOf("306900000646")] = ConcurrentHashMap(mapOf(
            "306900000001" to mapOf("profit" to 6.0, "frequency" to 4.0, "bet_choices" to 8.0),
            "306900000002" to mapOf("profit" to 10.0, "frequency" to 10.0, "bet_choices" to 10.0),
        ))
        openHome("306900000646")
        Screen.click(activity, activity.getString(R.string.myUserProfileLabel))
        Screen.await(activity, "Ace646")
        Screen.await(activity, "8.0 (2)")
    }
}
