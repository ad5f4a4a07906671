package gr.dorberen.ui.presentation.main_activity.screens.myBets

import unnamed.EventChange

/**
 * Re-checks the bet locks when a goal change event arrives.
 */
internal suspend fun MyBetsViewModel.observeEvents(eventChange: EventChange) {
    // Every other EventChange type is ignored.
    if (eventChange is EventChange.GoalChange) {
        checkBetLockAfterGoalChangeFromModel(eventChange.eventId)
    }
}
