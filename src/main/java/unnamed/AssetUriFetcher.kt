/*
 * Opens an asset by dropping the URI's first path segment and joining the rest with "/", so
 * segments ["x", "img", "a.png"] give "img/a.png". It wraps the buffered stream with that path as
 * metadata and reports it as a disk source.
 */
package unnamed

import okio.buffer
import okio.source
import coil3.ImageLoader

internal class AssetUriFetcher(
    private val data: AssetUri,
    private val options: ImageOptions
) : ImageFetcher {

    override suspend fun fetch(): FetchResult {
        val path = data.pathSegments().drop(1).joinToString(separator = "/")
        return SourceFetchResult(
            source = ImageSource(
                options.getContext().assets.open(path).source().buffer(),
                options.getFileSystem(),
                AssetMetadata(path)
            ),
            mimeType = MimeTypes.mimeTypeForUrl(path),
            dataSource = DataSource.DISK
        )
    }

    class Factory : ImageFetcher.Factory<AssetUri> {

        override fun create(data: AssetUri, options: ImageOptions, imageLoader: ImageLoader): ImageFetcher? {
            // Returning null declines any URI that is not an asset URI.
            if (!data.isAssetUri()) return null
            return AssetUriFetcher(data, options)
        }
    }
}
