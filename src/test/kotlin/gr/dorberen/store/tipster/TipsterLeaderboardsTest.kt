package gr.dorberen.store.tipster

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import org.robolectric.annotation.Config

/** The leaderboards (the member home's leaderboards tab) against the stand-in's tipsters. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a tall phone: the leaderboard's rows on screen below its header
class TipsterLeaderboardsTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    private val top = "306900006062"
    private val mid = "306900006063"

    /** [me], a tipster, with Top062 (three fans: 30 points), Mid063 (two: 20) and Fan064 (one: 10) at the stand-in, in the leaderboards tab of the member home (of the agent home when [store], a store [me] runs). */
    private fun openLeaderboards(me: String, store: String? = null) {
        store?.let { TipsterEndpoints.agents[me] = listOf(it) }
        LobbyEndpoints.tipsters[me] = "Ace" + me.takeLast(3)
        LobbyEndpoints.tipsters[top] = "Top062"
        LobbyEndpoints.tipsters[mid] = "Mid063"
        listOf("306900006064", "306900006065", "306900006066").forEachIndexed { i, fan ->
            LobbyEndpoints.tipsters[fan] = "Fan06${4 + i}"
            TipsterEndpoints.toggled.getOrPut(fan) { ConcurrentHashMap.newKeySet() }.apply {
                add(TipsterEndpoints.idOf(top) to "tipster")
                if (i > 0) add(TipsterEndpoints.idOf(mid) to "tipster")
                if (i == 1) add(TipsterEndpoints.idOf("306900006064") to "tipster")
            }
        }
        tapTipsterBanner(activity, nav, backend, me, loyalty = true)
        store?.let { Screen.await(activity, activity.getString(R.string.storeIdLabel) + " " + it) }
        clickBarItem(activity, activity.getString(R.string.leaderboardsLabel))
    }

    /** A row's rank: the text before its nickname. */
    private fun rank(name: String) = Screen.texts(activity).let { it[it.indexOf(name) - 1].toInt() }

    /** TP6/TP3: the leaderboards tab ranks the tipsters by their points, with the player's own row; a tipster is followed from it at the stand-in. */
    @Test
    fun leaderboardsTabRanksTheTipstersAndFollowsOne() {
        openLeaderboards("306900006061")
        Screen.awaitLaidOut(activity, "Mid063")
        assertTrue(rank("Top062") < rank("Mid063") && "Ace061" in Screen.texts(activity))
        val followed = Screen.texts(activity).let { it[it.indexOf(activity.getString(R.string.tipster_follow_label)) - 1] }
        val msisdn = LobbyEndpoints.tipsters.entries.first { it.value == followed }.key
        Screen.click(activity, activity.getString(R.string.tipster_follow_label))
        Screen.awaitValue { TipsterEndpoints.toggled["306900006061"]?.takeIf { (TipsterEndpoints.idOf(msisdn) to "tipster") in it } }
        Screen.await(activity, activity.getString(R.string.tipster_followed_label))
    }

    /** TP6: a top-ten row (Top062's) carries its gradient border once, where ifElse had put the border in again ahead of the row's background. */
    @Test
    fun topTenRowCarriesItsBorderOnce() {
        openLeaderboards("306900006060")
        Screen.awaitLaidOut(activity, "Top062")
        var row: SemanticsNode? = Screen.composeNodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Top062" } == true }
        while (row != null && SemanticsActions.OnClick !in row.config) row = row.parent
        assertEquals(1, row!!.layoutInfo.getModifierInfo().count { it.modifier.javaClass.simpleName == "BorderModifierNodeElement" })
    }

    /** TP6: the top winners category lists the best three tipsters only, without the player's own row. */
    @Test
    fun topWinnersCategoryListsTheBestThree() {
        openLeaderboards("306900006067")
        Screen.awaitLaidOut(activity, "Mid063")
        Screen.click(activity, activity.getString(R.string.tipster_leaderboards_top_winners))
        Screen.awaitLaidOut(activity, activity.getString(R.string.thirdColumnTitle))
        assertTrue(rank("Top062") < rank("Mid063") && "Ace067" !in Screen.texts(activity))
    }

    /** TP6/TP4: the agent home's leaderboards tab ranks the stand-in's tipsters too. */
    @Test
    fun agentsLeaderboardsTabRanksTheTipsters() {
        openLeaderboards("306900006068", store = "S001")
        Screen.awaitLaidOut(activity, "Mid063")
        assertTrue(rank("Top062") < rank("Mid063"))
    }

    /** TP6: the region filter (the filters' menu, then a region from the list) ranks only the tipsters who play in that region. */
    @Test
    fun regionFilterRanksTheRegionsTipstersOnly() {
        TipsterEndpoints.regions[mid] = "ΑΧΑΪΑΣ"
        openLeaderboards("306900006069")
        Screen.awaitLaidOut(activity, "Top062")
        Screen.click(activity, activity.getString(R.string.leaderboardFilters))
        Screen.click(activity, activity.getString(R.string.tipster_leaderboards_region))
        Screen.awaitLaidOut(activity, "Achaea")
        Screen.click(activity, "Achaea")
        Screen.awaitValue { Screen.awaitLaidOut(activity, "Mid063"); Screen.texts(activity).takeIf { "Top062" !in it } }
    }
}
