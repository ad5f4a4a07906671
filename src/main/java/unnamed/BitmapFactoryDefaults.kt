/*
 * Exposes two settings read from the loader settings' extras, each through a lookup cache built
 * with 4 or MimeTypeFilter.DEFAULT.
 */
package unnamed

private val maxParallelismCache = ContextExtras.LookupCache<Int>(4)

private val exifOrientationCache = ContextExtras.LookupCache<MimeTypeFilter>(MimeTypeFilter.DEFAULT)

val LoaderConfig.KeyScope.bitmapFactoryExifOrientationStrategy: MimeTypeFilter
    get() = getFromContext(settings.extras, exifOrientationCache)

val LoaderConfig.KeyScope.bitmapFactoryMaxParallelism: Int
    get() = getFromContext(settings.extras, maxParallelismCache)
