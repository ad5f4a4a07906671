package unnamed

/**
 * Wraps the given loader so callers depend only on ImageLoaderContract.
 */
fun provideImageLoader(imageLoader: ImageLoader): ImageLoaderContract =
    ImageLoaderImpl(imageLoader)
