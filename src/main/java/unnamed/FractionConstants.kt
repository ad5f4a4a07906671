package unnamed

/**
 * Represents 50% (0.5f).
 */
val HALF: Float = 0.5f
