/*
 * Wraps an already open BufferedSource as a ResponseBody with a fixed length. The content-type
 * string is parsed on each call, and null or unparseable text gives a null type.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import unnamed.ResponseBody
import okio.BufferedSource

class SourceResponseBody(
    private val contentTypeString: String?,
    private val contentLength: Long,
    private val source: BufferedSource
) : ResponseBody() {
    override fun contentLength(): Long = contentLength
    override fun contentType(): MediaType? = contentTypeString?.toMediaTypeOrNull()
    override fun source(): BufferedSource = source
}
