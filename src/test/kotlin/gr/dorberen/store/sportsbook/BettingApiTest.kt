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

/** The sportsbook's events as the home's sections ask for them: the app's BettingApi (as its DI gives it) on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BettingApiTest {
    private val backend = Backend.start()
    private val api = ((RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent).get(BettingApi::class.java)

    /** SBK2's price boosts: the events with boosted markets only, mapped to the app's events. */
    @Test
    fun priceBoostsAreTheBoostedEvents() = runBlocking {
        val boosts = (api.getPriceBoosts(maxEvents = 20, lang = "en") as ApiResult.Success).value.events
        assertEquals(setOf("1-2", "2-2", "3-2"), boosts.map { it.id }.toSet())
        assertTrue(boosts.all { it.hasBoostedMarket && it.name.endsWith("match 2") })
    }

    /** SBK2's popular bets: the cheapest outcomes within the app's odds bounds, at most the limit asked, in their events' markets. */
    @Test
    fun popularBetsAreTheCheapestOutcomes() = runBlocking {
        val events = (api.getPopularBets(lang = "en", outcomesLimit = 4) as ApiResult.Success).value.events
        val outcomes = events.flatMap { event -> event.markets.flatMap { it.outcomes } }
        assertEquals(4, outcomes.size)
        assertEquals(listOf("Football team 1", "Football team 2"), events.first { it.id == "1-outright" }.markets.single().outcomes.map { it.name })
        // the prices as the app formats them (in the app's locale, a decimal comma)
        assertEquals(listOf(2.5, 2.5, 2.5, 4.0), outcomes.map { it.prices.single().decimal.replace(',', '.').toDouble() }.sorted())
    }
}
