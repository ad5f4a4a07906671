package gr.dorberen.store.sportsbook

import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ApiResult
import unnamed.BettingApi
import unnamed.EventDrawMapper
import unnamed.SportsEventMapper
import unnamed.TeamScore
import com.squareup.moshi.Moshi
import gr.dorberen.network_service.model.events.EventsApiResponse

/** The sportsbook's events as the home's sections ask for them: the app's BettingApi (as its DI gives it) on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BettingApiTest {
    private val backend = Backend.start()
    private val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent
    private val api = component.get(BettingApi::class.java)

    /** SBK2's price boosts: the events with boosted markets only, mapped to the app's events. */
    @Test
    fun priceBoostsAreTheBoostedEvents() = runBlocking {
        val boosts = (api.getPriceBoosts(maxEvents = 20, lang = "en") as ApiResult.Success).value.events
        assertEquals(setOf("1-2", "2-2", "3-2"), boosts.map { it.id }.toSet())
        assertTrue(boosts.all { it.hasBoostedMarket && it.name.endsWith("match 2") })
        // as the home's cards take them (EventMapper's mapping: EventDrawMapper)
        val cards = component.get(EventDrawMapper::class.java).mapToDrawItems(boosts, "Draw", false)
        assertEquals(boosts.map { it.id to it.name }, cards.map { it.id to it.name })
    }

    /** SBK2's popular bets: the cheapest outcomes within the app's odds bounds, at most the limit asked, in their events' markets. */
    @Test
    fun popularBetsAreTheCheapestOutcomes() = runBlocking {
        val events = (api.getPopularBets(lang = "en", outcomesLimit = 4) as ApiResult.Success).value.events
        val outcomes = events.flatMap { event -> event.markets.flatMap { it.outcomes } }
        assertEquals(4, outcomes.size)
        assertEquals(listOf("Football team 1", "Football team 2"), events.first { it.id == "100" }.markets.single().outcomes.map { it.name })
        // the prices as the app formats them (in the app's locale, a decimal comma)
        assertEquals(listOf(2.5, 2.5, 2.5, 4.0), outcomes.map { it.prices.single().decimal.replace(',', '.').toDouble() }.sorted())
    }

    /** SBK10's outrights: the sports that hold outrights as chips, and a sport's outright events with their markets. */
    @Test
    fun outrightsBySport() = runBlocking {
        val chips = (api.getSports() as ApiResult.Success).value
        assertEquals(listOf("Football", "Basketball", "Tennis"), chips.map { it.name })
        val tennis = (api.getSportDetails(sportId = chips.last().id, lang = "en") as ApiResult.Success).value.events.single()
        assertEquals("300", tennis.id)
        assertEquals(listOf("Tennis team 1", "Tennis team 2", "Tennis team 3"), tennis.markets.single().outcomes.map { it.name })
    }
    /** A live tennis match as the content service sends it: each side's score, set score, games of the current set and the current game's points. */
    @Test
    fun liveEventsCarryTheirScore() {
        fun fact(type: String, value: String, who: String) = """{"type":"$type","value":"$value","participantId":"$who"}"""
        val json = """{"data":{"events":[{"id":"9","name":"A v B","liveNow":true,"startTime":"2026-12-17T10:00:00Z",
            "teams":[{"id":"h","name":"A","side":"HOME"},{"id":"a","name":"B","side":"AWAY"}],
            "commentary":{"participants":[{"id":"p1","name":"A","roleCode":"HOME"},{"id":"p2","name":"B","roleCode":"AWAY"}],
            "facts":[${fact("SCORE", "1", "p1")},${fact("SCORE", "0", "p2")}],
            "periods":[{"id":"s2","type":"SET","startTime":"2026-12-17T10:40:00Z","facts":[${fact("SCORE", "4", "p1")},${fact("SCORE", "3", "p2")}]},
                {"id":"g8","type":"GAME","startTime":"2026-12-17T10:50:00Z","facts":[${fact("DISPLAY_SCORE", "30", "p1")},${fact("DISPLAY_SCORE", "15", "p2")}]}]}}]}}"""
        val response = Moshi.Builder().build().adapter(EventsApiResponse::class.java).fromJson(json)!!
        val event = component.get(SportsEventMapper::class.java).mapEventsResponse(response, "en").events.single()
        assertEquals(listOf(TeamScore("1", "1", "4", "30"), TeamScore("0", "0", "3", "15")), event.teams.map { it.score })
    }
}
