package unnamed

import androidx.lifecycle.Lifecycle

/** Whether a screen's lifecycle event is its resume or its pause (OnLifecycleEvent's callers). */
fun Lifecycle.Event.isResumeEvent(): Boolean = this == Lifecycle.Event.ON_RESUME

fun Lifecycle.Event.isPauseEvent(): Boolean = this == Lifecycle.Event.ON_PAUSE

/** Whether it is the start or the stop of the screen (the sportsbook home's section refresh and pause). */
fun isStartEvent(event: Lifecycle.Event): Boolean = event == Lifecycle.Event.ON_START

fun isStopEvent(event: Lifecycle.Event): Boolean = event == Lifecycle.Event.ON_STOP
