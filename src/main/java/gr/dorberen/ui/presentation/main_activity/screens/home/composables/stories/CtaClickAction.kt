/*
 * Click handler for a story's call-to-action button.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import unnamed.PopularsModel
import unnamed.Story

private class CtaClickAction(
    private val story: Story,
    private val onClick: (StoryEvent) -> Unit,
    private val onItemClick: (PopularsModel) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        // It acts only when there is exactly one button: that button's non-null popularsModel goes
        // to onItemClick, then a STORY_CTA event with the story title is sent. With zero or
        // several buttons the click does nothing.
        if (story.buttons.size == 1) {
            val item = story.buttons.first().popularsModel
            item?.let { onItemClick(it) }
            onClick(StoryEvent.AnalyticsEvent("STORY_CTA", story.title))
        }
    }
}
