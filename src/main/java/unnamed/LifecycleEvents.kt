package unnamed

import androidx.lifecycle.Lifecycle

/** Whether a screen's lifecycle event is its resume or its pause (OnLifecycleEvent's callers). */
fun Lifecycle.Event.isResumeEvent(): Boolean = this == Lifecycle.Event.ON_RESUME

fun Lifecycle.Event.isPauseEvent(): Boolean = this == Lifecycle.Event.ON_PAUSE
