package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import unnamed.AnalyticsEvent
import unnamed.PopularsModel
import unnamed.Story

private class CtaClickAction(
    private val story: Story,
    private val onClick: (AnalyticsEvent) -> Unit,
    private val onItemClick: (PopularsModel) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        // Acts only for single-item stories; the analytics event is sent even if popularsModel is
        // null.
        if (story.items.size == 1) {
            val item = story.items.first().popularsModel
            item?.let { onItemClick(it) }
            onClick(AnalyticsEvent.StoryViewEvent("STORY_CTA", story.title))
        }
    }
}
