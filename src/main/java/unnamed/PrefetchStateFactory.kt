package unnamed

/**
 * Creates a new [PrefetchState] that prefetches nested items.
 *
 * @param nestedPrefetchItemCount The number of nested items to prefetch. Defaults to 2.
 */
public fun createNestedPrefetchState(nestedPrefetchItemCount: Int = 2): PrefetchState {
    // Each call creates a new strategy, so no prefetch state is shared.
    return NestedPrefetchStrategy(nestedPrefetchItemCount)
}
