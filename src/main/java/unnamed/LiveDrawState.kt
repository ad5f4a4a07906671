package unnamed

/** The live draw's clock: the milliseconds since the screen's timer started. */
data class LiveDrawState(val elapsedMillis: Long)
