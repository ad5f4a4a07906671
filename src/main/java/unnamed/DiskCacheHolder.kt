/*
 * Builds one disk cache on first access, then returns that same instance to every caller of
 * diskCache().
 */
package unnamed

private val diskCacheLazy = lazy { createDiskCache() }

private val cache get() = diskCacheLazy.value

private fun createDiskCache(): DiskCache {
    return DiskCache.Builder()
        .directory(
            FileSystem.SYSTEM.resolve("coil3_disk_cache")
        )
        .build()
}

fun diskCache(): DiskCache {
    return cache
}
