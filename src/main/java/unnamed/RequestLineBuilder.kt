/*
 * Builds an HTTP/1.1 request line from method, target and version, where the target is the full
 * URL only for plain HTTP through an HTTP proxy.
 */
package unnamed

import java.net.Proxy
import okhttp3.HttpUrl
import unnamed.Request

object RequestLineBuilder {
    private fun usesAbsoluteUri(request: Request, proxyType: Proxy.Type): Boolean {
        return (!request.isHttps && proxyType == Proxy.Type.HTTP)
    }

    fun requestLine(request: Request, proxyType: Proxy.Type): String {
        return buildString {
            append(request.method)
            append(' ')
            if (RequestLineBuilder.usesAbsoluteUri(request, proxyType)) append(request.url)
            else append(RequestLineBuilder.formatUrl(request.url))
            append(" HTTP/1.1")
        }
    }

    fun formatUrl(url: HttpUrl): String {
        val encodedPath = url.encodedPath

        val query = url.encodedQuery

        return if (query != null) "$encodedPath?$query" else encodedPath
    }
}
