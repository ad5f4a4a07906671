package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.all.outrights.OutrightsScreen
import gr.dorberen.ui.presentation.main_activity.screens.all.outrights.OutrightsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.HomeViewModel
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.HomeEvent

/**
 * SBK19: the sportsbook's footer (AppFooterLazyContainer's footer items) under a screen's list, the CMS footer that
 * the home's start loads (HomeViewModel, HomeEvent.Initial) into the app's footer holder, from the stand-in
 * (FooterEndpoints); here under the outrights in the ALL graph's outrightSports destination.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class SportsbookFooterTest {
    private val backend = Backend.start()

    /** The footer's sections show in the app's language; a link hands its address to the screen's host. */
    @Test
    fun theCmsFooterUnderTheOutrights() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val urls = mutableListOf<String>()
        activity.setContent {
            NavHost(rememberNavController(), startDestination = "ALL/outrightSports", route = "ALL") {
                composable("ALL/outrightSports") {
                    val home = hiltViewModel<HomeViewModel>()
                    LaunchedEffect(Unit) { home.onHomeEvent(HomeEvent.Initial) }
                    val viewModel = hiltViewModel<OutrightsViewModel>()
                    val state by viewModel.state.collectAsState()
                    val footerState by viewModel.footerState.collectAsState()
                    OutrightsScreen(
                        viewModel::handleEvent, { viewModel.getClassDisplayName(it).orEmpty() }, state, footerState,
                        persistentListOf(), {}, { urls += it },
                    )
                }
            }
        }
        Screen.awaitLaidOut(activity, "Όροι και προϋποθέσεις")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), listOf("Our sponsors", "Useful links", "Support", "Call 1000", "Licensed operator", "Available payment methods").all { it in texts })
        Screen.click(activity, "Όροι και προϋποθέσεις")
        assertEquals(listOf("/page/terms"), urls)
    }
}
