package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories.Stories
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories.StoriesViewModel
import gr.dorberen.ui.presentation.main_activity.screens.populars.PopularsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.Populars
import unnamed.PopularsModel

/**
 * SBK2: the sportsbook home's stories and popular tournaments as HomeContent lays them out (its stories row,
 * whose tap opens the story viewer, and its populars item), in the HOME graph, their view models from the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class HomeSectionsTest {
    private val backend = Backend.start()

    /**
     * The home's start fetches the CMS's stories and popular tournaments; a tap on a popular chip hands its
     * tournament to the home's popular action, and the stories, tappable once loaded, hand the viewer their index.
     */
    @Test
    fun storiesAndPopularTournaments() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val opened = mutableListOf<PopularsModel>()
        val viewed = mutableListOf<Int>()
        activity.setContent {
            NavHost(rememberNavController(), startDestination = "home", route = "HOME") {
                composable("home") {
                    val storiesViewModel = hiltViewModel<StoriesViewModel>()
                    val popularsViewModel = hiltViewModel<PopularsViewModel>()
                    val storiesState by storiesViewModel.stateFlow.collectAsState()
                    val popularsState by popularsViewModel.state.collectAsState()
                    LaunchedEffect(Unit) {
                        storiesViewModel.getStories()
                        popularsViewModel.fetchPopularTournaments()
                    }
                    Column {
                        Stories(storiesState) { index -> viewed += index }
                        Populars(popularsState.loadingState, popularsState.populars) { opened += it }
                    }
                }
            }
        }
        Screen.awaitLaidOut(activity, "Tennis league")
        assertEquals(listOf("Football league", "Basketball league", "Tennis league"), Screen.texts(activity).filter { it.endsWith(" league") })
        Screen.click(activity, "Basketball league")
        assertEquals(listOf("2-league"), opened.map { it.id })

        // the row's stories, the featured one first, turn tappable once the CMS's come in place of the placeholders
        val story = Screen.awaitValue {
            Screen.composeNodes(activity).firstOrNull {
                it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Featured story") &&
                    SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config
            }
        }
        story.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(0), viewed)
    }
}
