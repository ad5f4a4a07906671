package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

/**
 * A story's vertical swipe; UNKNOWN stands for neither UP nor DOWN.
 */
internal enum class SwipeDirection {
    UP,
    DOWN,
    UNKNOWN
}
