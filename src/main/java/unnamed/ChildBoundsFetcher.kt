package unnamed

/**
 * Node that is asked to handle a bounds request coming from one of its children.
 */
internal interface ChildBoundsFetcher: NodeProvider {
    /**
     * Bounds come from a lambda that may yield null, not a fixed rectangle.
     */
    suspend fun fetchChildBounds(
        childCoordinates: LayoutCoordinates,
        boundsProvider: () -> GeometryRect?
    )
}
