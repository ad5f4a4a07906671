/*
 * Holds the settings for one image request: context, target size, scale, precision, an optional
 * disk cache key, file system, extras, and separate access modes for the memory, disk and network
 * caches.
 */
package unnamed

import android.content.Context

data class ImageOptions(
    val context: Context,
    val size: Size2,
    val scale: ScaleType,
    val precision: Precision,
    val diskCacheKey: String?,
    val fileSystem: FileSystem,
    val memoryCachePolicy: AccessMode,
    val diskCachePolicy: AccessMode,
    val networkCachePolicy: AccessMode,
    val extras: Extras

) {
    /**
     * Prints under the name Options, not ImageOptions, listing every property in declaration
     * order.
     */
    override fun toString(): String =
        "Options(context=" + context + ", size=" + size + ", scale=" + scale + ", precision=" + precision +
            ", diskCacheKey=" + diskCacheKey + ", fileSystem=" + fileSystem + ", memoryCachePolicy=" +
            memoryCachePolicy + ", diskCachePolicy=" + diskCachePolicy + ", networkCachePolicy=" +
            networkCachePolicy + ", extras=" + extras + ")"
}
