/*
 * Keys android.resource URIs for Coil as the URI string, a colon, then configurationKey of the
 * current resource Configuration; other schemes return null.
 */
package unnamed

import android.content.ContentResolver
import coil3.Uri
import coil3.key.Keyer
import coil3.request.Options

class AndroidResourceKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String? {
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            return data.toString() + ":" + configurationKey(
                options.context
                    .getResources().getConfiguration()
            )
        }
        return null
    }
}
