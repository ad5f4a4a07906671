package unnamed

import kotlinx.coroutines.delay

/** Keeps a pull-to-refresh indicator up a moment after a quick reload, so the refresh is seen. */
suspend fun refreshDelay() = delay(500)
