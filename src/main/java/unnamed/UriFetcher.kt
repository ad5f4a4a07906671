package unnamed

import android.net.Uri

/**
 * Maps the Uri through UriMapper; the options are ignored.
 */
internal class UriFetcher : Transformer<Uri, DiscoveredAnnotations> {
    override fun transform(data: Uri, options: ImageOptions) = UriMapper.map(data)
}
