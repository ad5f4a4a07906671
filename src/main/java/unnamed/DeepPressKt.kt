package unnamed

/**
 * The getter always returns false, so any handling gated on it stays off.
 */
internal val isDeepPressEnabled: Boolean
    get() = false

/**
 * Returns true if this pointer event is a deep press.
 */
internal fun PointerEvent.isDeepPress(): Boolean =
    this.classification == 2
