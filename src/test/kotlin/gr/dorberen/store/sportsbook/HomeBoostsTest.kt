package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.popular_bets.PopularBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.price_boosts.PriceBoostsViewModel
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.EventArguments
import unnamed.PopularBets
import unnamed.PriceBoosts
import unnamed.SportDetails
import unnamed.SportEventStatus
import unnamed.UiState

/**
 * SBK2: the sportsbook home's price boosts and popular bets as HomeContent starts them (PriceBoostsViewModel's Idle,
 * PopularBetsViewModel's fetch), in the HOME graph, their view models from the app's graph, data from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeBoostsTest {
    private val backend = Backend.start()

    @Test
    fun priceBoostsAndPopularBets() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val added = mutableListOf<EventOutcome>()
        val opened = mutableListOf<Pair<EventArguments, SportDetails>>()
        activity.setContent {
            NavHost(rememberNavController(), startDestination = "home", route = "HOME") {
                composable("home") {
                    val priceBoostsViewModel = hiltViewModel<PriceBoostsViewModel>()
                    val popularBetsViewModel = hiltViewModel<PopularBetsViewModel>()
                    val boosts by priceBoostsViewModel.state.collectAsState()
                    LaunchedEffect(Unit) {
                        priceBoostsViewModel.onEvent(UiState.Idle)
                        popularBetsViewModel.getPopularBets()
                    }
                    Column {
                        PriceBoosts(emptyList(), emptyList(), { added += it }, { a, s -> opened += a to s }, boosts)
                        PopularBets(model = popularBetsViewModel, eventsToDisplay = persistentListOf(), sportNames = emptyMap(),
                            onEventOutcomeClick = { added += it }, onEventClick = { a, s -> opened += a to s })
                    }
                }
            }
        }
        // the boosted matches' cards (the row shows the first), each its boosted outcome, from its base price to the boosted one
        Screen.awaitLaidOut(activity, "Price boosts")
        Screen.awaitLaidOut(activity, "Popular bets")
        val texts = Screen.texts(activity)
        assertEquals(texts.toString(), listOf("Price boosts", "Football team 1", "Football match 2", "Football team 1", "5,00", "6,00"), texts.take(6))
        // a card opens its match as upcoming; its price adds the boosted outcome to the slip
        Screen.click(activity, "Football match 2")
        assertEquals(EventArguments(SportEventStatus.UPCOMING, "1-2"), opened.single().first)
        Screen.click(activity, "6,00")
        assertEquals(listOf("1-2-winner-1"), added.map { it.id })

        // the popular bets: each event's cheapest outcome, the outrights' favourites first; a tap on its price adds it
        assertTrue(texts.toString(), texts.containsAll(listOf("Football league winner", "Winner: Football team 1")))
        Screen.click(activity, "2,50")
        assertEquals("Football team 1", added.last().name)
        Screen.click(activity, "Tennis league winner")
        assertEquals(SportEventStatus.UPCOMING, opened.last().first.type)
    }
}
