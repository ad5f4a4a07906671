package gr.dorberen.store.sportsbook

import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.ui.PlayerView
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.EventEndpoints
import gr.dorberen.store.stub.SportsEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.event.EventScreen
import gr.dorberen.ui.presentation.main_activity.screens.event.EventViewModel
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import unnamed.BetSlipSettings
import unnamed.HomeRoutes
import unnamed.SportEventStatus
import unnamed.TrackerTab

/**
 * SBK7: an event's page in the HOME graph's event route, opened as a match's tap asks for it (the event's id and type),
 * its view model from the app's graph, the event and its markets from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class EventPageTest {
    private val backend = Backend.start()

    /** The event page's view model, once the page is open. */
    private var model: EventViewModel? = null

    /** An upcoming match shows its teams and its markets by group, open (1X2 for its result); an outcome's tap hands that outcome to the slip. */
    @Test
    fun anUpcomingMatchsMarketsAndAnOutcomeToTheSlip() {
        val added = mutableListOf<EventOutcome>()
        val activity = open("HOME/event/1-3?eventType=UPCOMING", added)
        Screen.awaitLaidOut(activity, "Match result")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Home team 3", "Away team 3", "Main", "Match result", "1", "X", "2")))

        Screen.click(activity, "X")
        assertEquals(listOf("1-3-result-D"), added.map { it.id })
    }

    /** A match with a boosted price shows that boost above its markets, as a card of the boosts row. */
    @Test
    fun aBoostedMatchsPriceBoost() {
        val activity = open("HOME/event/1-2?eventType=UPCOMING", mutableListOf())
        Screen.awaitLaidOut(activity, "Football match 2")
        val tags = Screen.composeNodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }.toList()
        assertTrue(tags.toString(), "price_boost_item-0" in tags)
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("Football team 1"))
    }

    /** The bell of a match's page follows it (the follow push records the match for this device), a second tap unfollows it. */
    @Test
    fun theBellFollowsTheMatch() {
        val activity = open("HOME/event/1-2?eventType=UPCOMING", mutableListOf())
        Screen.awaitLaidOut(activity, "Football match 2")
        // The bell: the page's first clickable picture (the competition row above it holds a text, empty here).
        fun pictures(node: SemanticsNode): Boolean = SemanticsProperties.Text !in node.config && node.children.all(::pictures)
        fun tapBell() = Screen.composeNodes(activity).first { SemanticsActions.OnClick in it.config && pictures(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The events the page keeps as followed (the app's store, which the bell's state is read from).
        val followed = ((RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent).get(BetSlipSettings::class.java)
        tapBell()
        Screen.awaitValue { runBlocking { followed.getSubscribedEvents() }.takeIf { "1-2" in it } }
        assertTrue(SportsEndpoints.follows.toString(), SportsEndpoints.follows.values.any { "1-2" in it })
        // Tapped again, it unfollows.
        tapBell()
        Screen.awaitValue { runBlocking { followed.getSubscribedEvents() }.takeIf { "1-2" !in it } }
        assertTrue(SportsEndpoints.follows.toString(), SportsEndpoints.follows.values.none { "1-2" in it })
    }

    /** A live match opens on the live page, its markets asked apart; the page ends with its informative text. */
    @Test
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class)
    fun aLiveMatchsMarkets() {
        val activity = open("HOME/event/1-1?eventType=LIVE", mutableListOf())
        Screen.awaitLaidOut(activity, "Match result")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Home team 1", "Away team 1", "Main", "Match result", "X")))

        // Scrolled down to the page's foot.
        val list = Screen.awaitValue { Screen.composeNodes(activity).firstOrNull { SemanticsActions.ScrollBy in it.config } }
        Screen.awaitValue {
            list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 2000f)
            Screen.composeRoots(activity).forEach { it.measureAndLayoutForTest() }
            Screen.texts(activity).firstOrNull { "Odds and match information may change" in it }
        }
    }

    /** A live match's market hidden a while (its displayed flag off, as the live service's update sets it) shows again once displayed. */
    @Test
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class)
    fun aLiveMatchsHiddenMarketShowsAgain() {
        val activity = open("HOME/event/1-1?eventType=LIVE", mutableListOf())
        Screen.awaitLaidOut(activity, "Match result")
        val result = model!!.uiState.value.markets.first { it.id == "1-1-result" }

        result.isMarketDisplayed.value = false
        Screen.awaitValue {
            Screen.composeRoots(activity).forEach { it.measureAndLayoutForTest() }
            Screen.texts(activity).takeIf { texts -> texts.none { "Match result" in it } }
        }
        result.isMarketDisplayed.value = true
        Screen.awaitLaidOut(activity, "Match result")
    }

    /** A live football match shows its score and its clock, running from the match's start (an hour to two ago). */
    @Test
    fun aLiveMatchsScoreAndClock() {
        val activity = open("HOME/event/1-1?eventType=LIVE", mutableListOf())
        Screen.awaitLaidOut(activity, "Match result")
        val texts = Screen.texts(activity)
        val home = texts.indexOf("Home team 1")
        assertEquals(texts.toString(), listOf("Home team 1", "3", "-", "1", "Away team 1"), texts.subList(home, home + 5))
        val played = Duration.between(Instant.now().truncatedTo(ChronoUnit.HOURS).minusSeconds(3600), Instant.now()).toMinutes()
        val clock = texts.mapNotNull { Regex("(\\d+):(\\d\\d)").matchEntire(it)?.groupValues?.get(1)?.toLong() }
        assertTrue(texts.toString(), clock.any { it in played - 1..played + 1 })
    }

    /** A live tennis match shows its sets on the scoreboard: each side's games a set, the set still to play empty. */
    @Test
    fun aLiveTennisMatchsSets() {
        val activity = open("HOME/event/3-1?eventType=LIVE", mutableListOf())
        Screen.awaitLaidOut(activity, "sets")
        assertEquals(listOf("6", "3", ""), (0..2).map { cell(activity, "live_scoreboard_home_score_$it") })
        assertEquals(listOf("4", "5", ""), (0..2).map { cell(activity, "live_scoreboard_away_score_$it") })
    }

    /** A live basketball match's scoreboard has its four quarters, the two played with each side's points (no overtime column). */
    @Test
    fun aLiveBasketballMatchsQuarters() {
        val activity = open("HOME/event/2-1?eventType=LIVE", mutableListOf())
        Screen.awaitLaidOut(activity, "Away team 1")
        assertEquals(listOf("1", "2", "3", "4"), (0..4).mapNotNull { cell(activity, "live_scoreboard_label_$it") })
        assertEquals(listOf("25", "18", "", ""), (0..3).map { cell(activity, "live_scoreboard_home_score_$it") })
        assertEquals(listOf("20", "22", "", ""), (0..3).map { cell(activity, "live_scoreboard_away_score_$it") })
    }

    /**
     * A signed-in player's live match with a video stream: its streaming tab (between the tracker's and the stats' icons)
     * asks the bet service for the stream's access, and the page's streaming section plays the stream's content URL.
     */
    @Test
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class)
    fun aLiveMatchsStream() {
        val (activity, nav) = appGraph(R.id.appFragment)
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        signIntoSportsbook(activity, nav, backend, component, "306900071701")
        open("HOME/event/1-1?eventType=LIVE", mutableListOf(), activity)
        Screen.awaitLaidOut(activity, "Match result")
        tapStreamingTab(activity)
        val player = Screen.awaitValue {
            Screen.composeRoots(activity).forEach { it.measureAndLayoutForTest() }
            fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
            views(activity.window.decorView).filterIsInstance<PlayerView>().firstOrNull()
        }
        assertTrue(EventEndpoints.streamed.toString(), "1-1" in EventEndpoints.streamed)
        assertEquals("${System.getProperty("store.backend")}/streams.sportsbook.example/1-1/video.mp4", player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The page left, as the app leaves it: the player is released, and its playback thread ends.
        activity.setContent {}
        Screen.idle()
    }

    /** Signed out, a live match's streaming tab asks the player to log in, and no stream is asked for. */
    @Test
    fun signedOutTheStreamAsksForTheLogin() {
        val access = "api.sportsbook.example/v1/streams/access/event/1-1"
        val asked = backend.hits[access] ?: 0
        val activity = open("HOME/event/1-1?eventType=LIVE", mutableListOf())
        Screen.awaitLaidOut(activity, "Match result")
        tapStreamingTab(activity)
        val state = Screen.awaitValue { model!!.uiState.value.takeIf { it.tabButtonsModel.selectedTab == TrackerTab.STREAMING } }
        assertEquals(false, state.loggedIn)
        Screen.awaitLaidOut(activity, "Log in to watch the live stream.")
        assertEquals(asked, backend.hits[access] ?: 0)
    }

    /** Taps the live page's streaming tab: the second of the tab row's icons (the match tracker, the stream, the stats; the alert's bell at the row's end). */
    private fun tapStreamingTab(activity: AppActivity) {
        fun pictures(node: SemanticsNode): Boolean = SemanticsProperties.Text !in node.config && node.children.all(::pictures)
        val icons = Screen.composeNodes(activity).filter { SemanticsActions.OnClick in it.config && pictures(it) }.toList()
        val tabs = icons.filter { it.boundsInRoot.top == icons.first().boundsInRoot.top }
        check(tabs.size >= 3) { "tabs ${tabs.map { it.boundsInRoot }} of icons ${icons.map { it.boundsInRoot }}; state ${model?.uiState?.value?.tabButtonsModel}" }
        tabs[1].config[SemanticsActions.OnClick].action!!.invoke()
        Screen.idle()
    }

    /** The text of the scoreboard's cell tagged [tag], null where there is no such cell. */
    private fun cell(activity: AppActivity, tag: String): String? = Screen.composeNodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        ?.children?.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } }?.joinToString()

    /** AppActivity with a HOME graph whose event route shows EventScreen, opened at [route]. */
    private fun open(route: String, added: MutableList<EventOutcome>, activity: AppActivity = Robolectric.buildActivity(AppActivity::class.java).setup().get()): AppActivity {
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "HOME/start", route = "HOME") {
                composable("HOME/start") { LaunchedEffect(Unit) { navController.navigate(route) } }
                composable(HomeRoutes.eventRoute) { entry ->
                    val arguments = entry.arguments!!
                    val model = hiltViewModel<EventViewModel>().also { this@EventPageTest.model = it }
                    val state by model.uiState.collectAsState()
                    val footer by model.appFooterManager.footerModelState.collectAsState()
                    EventScreen(
                        viewModelEventStatus = when (arguments.getString("eventType")) {
                            "LIVE" -> SportEventStatus.LIVE
                            "UPCOMING" -> SportEventStatus.UPCOMING
                            else -> null
                        },
                        onEvent = model::onEventChange,
                        uiState = state,
                        footer = footer,
                        eventId = arguments.getString("eventId")!!,
                        selectedEvents = persistentListOf(),
                        hotBetOutcomes = persistentListOf(),
                        selectedMatchAcca = persistentListOf(),
                        addEventToBetSlip = { outcome, _ -> added += outcome },
                        clearMatchAcca = {},
                        onDropDownPressed = { _, _, _ -> },
                        showLoginDialog = {},
                        showRegisterDialog = {},
                        onUrlClicked = {},
                        isLoggedIn = state.loggedIn,
                        deepLinkMarketId = arguments.getString("marketId").orEmpty(),
                        showAllMarkets = false,
                        marketCollectionPreselect = arguments.getString("marketCollectionId").orEmpty(),
                    )
                }
            }
        }
        return activity
    }
}
