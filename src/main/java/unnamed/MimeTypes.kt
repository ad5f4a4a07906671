package unnamed

import android.webkit.MimeTypeMap

/**
 * Looks up an extension in Android's MimeTypeMap and returns null when the extension is unknown.
 */
internal fun mimeTypeOf(extension: String): String? =
  MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
