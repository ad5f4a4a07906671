package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

/**
 * Private to this file; UNKNOWN stands for neither UP nor DOWN.
 */
private enum class SwipeDirection {
    UP,
    DOWN,
    UNKNOWN
}
