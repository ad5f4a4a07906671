package unnamed

/**
 * Provides an [ImageRequest] and an [ItemDrawable].
 */
interface DependencyProvider2 {
    /**
     * Callers only read these. Whether each read returns the same instance is left to
     * implementations.
     */
    val stateHolder: ImageRequest

    val windowInsetsHandle: ItemDrawable
}
