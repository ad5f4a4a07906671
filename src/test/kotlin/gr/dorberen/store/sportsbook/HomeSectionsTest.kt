package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories.StoryDialog
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories.StoryEvent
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
     * tournament to the home's popular action; a story, tappable once loaded, opens the story viewer at it.
     */
    @Test
    fun storiesAndPopularTournaments() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val opened = mutableListOf<PopularsModel>()
        val seen = mutableListOf<StoryEvent.AnalyticsEvent>()
        var closed = false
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
                    var showStories by remember { mutableStateOf(false) }
                    var storyIndex by remember { mutableIntStateOf(0) }
                    if (showStories) {
                        val onEvent = { event: StoryEvent ->
                            seen += event as StoryEvent.AnalyticsEvent
                            storiesViewModel.handleEvent(event)
                        }
                        StoryDialog(storiesState.stories, storyIndex, onEvent, { showStories = false; closed = true }) {
                            showStories = false
                            opened += it
                        }
                    }
                    Column {
                        Stories(storiesState) { index ->
                            storyIndex = index
                            showStories = true
                        }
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
        // the viewer opens at it, reports each story it shows, runs through them and closes itself after the last
        story.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.awaitValue { closed.takeIf { it } }
        assertEquals(listOf("Football league this week", "Basketball league this week", "Tennis league this week"), seen.map { it.title })
        assertEquals(setOf("STORY_VIEWED"), seen.map { it.name }.toSet())
    }
}
