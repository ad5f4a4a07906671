/*
 * Reports an analytics event each time the pager settles on a page while this coroutine runs.
 * snapshotFlow emits the current page right away and then again whenever it changes. The emitter
 * maps each page index to the title of the story at that index.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story

internal class StoryViewTrackingCoroutine(
    private val pagerState: PagerState,
    private val onEvent: (StoryEvent) -> Unit,
    private val stories: ImmutableList<Story>
) {

    /**
     * Suspends until the calling scope is cancelled.
     */
    suspend operator fun invoke() {
        snapshotFlow { pagerState.currentPage }
            .collect(StoryViewEmitter(onEvent = onEvent, stories = stories))
    }

    private class StoryViewEmitter(
        private val onEvent: (StoryEvent) -> Unit,
        private val stories: ImmutableList<Story>
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            onEvent(
                StoryEvent.AnalyticsEvent(
                    name = "STORY_VIEW",
                    title = stories[value].title
                )
            )
        }
    }
}
