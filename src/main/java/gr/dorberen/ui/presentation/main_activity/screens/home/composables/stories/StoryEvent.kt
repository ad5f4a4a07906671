/*
 * Events a story view reports outward; analytics is currently the only kind.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

sealed class StoryEvent {
    data class AnalyticsEvent(val name: String, val title: String) : StoryEvent()
}
