package unnamed

/**
 * Interface for providing span information and image fetcher factory.
 */
interface SpanProvider {
    /**
     * The number of spans. Defaults to 0.
     */
    val spanCount: Int
        get() = 0

    /**
     * The image fetcher factory descriptor.
     */
    val descriptor: ImageFetcherFactory
}
