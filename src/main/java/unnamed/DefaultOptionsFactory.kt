package unnamed

/**
 * No instance is reused, so compare descriptors by value, never by identity.
 */
class DefaultOptionsFactory : SpanProvider {
    // A fresh instance is created on every access
    override val descriptor: ImageFetcherFactory
        get() = DefaultImageFetcher.Options()
}
