package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.InputStream
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The mock flavour's rewriter, read from the redirects asset (HostRedirectModule opens it): a
 * JSON object with "hosts", each host to the base URL its requests go to instead, and
 * "excludedPaths", the paths that are never redirected. The stream is read once and closed.
 */
class AssetUrlRewriter(inputStream: InputStream, moshi: Moshi) : UrlRewriter {

    private val hosts: Map<String, HttpUrl>
    private val excludedPaths: List<String>

    init {
        val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        val json = inputStream.bufferedReader().use { it.readText() }
        val redirects = moshi.adapter<Map<String, Any?>>(type).fromJson(json).orEmpty()
        hosts = (redirects["hosts"] as? Map<*, *>).orEmpty()
            .entries.associate { (host, target) -> host.toString() to target.toString().toHttpUrl() }
        excludedPaths = (redirects["excludedPaths"] as? List<*>).orEmpty().map { it.toString() }
    }

    override fun isExcludedPath(path: String): Boolean = path in excludedPaths

    /** A URL on a listed host goes to that host's target, with the target's path before its own. */
    override fun rewrite(url: HttpUrl): HttpUrl {
        val target = hosts[url.host] ?: return url
        return url.newBuilder()
            .scheme(target.scheme)
            .host(target.host)
            .port(target.port)
            .encodedPath(target.encodedPath.removeSuffix("/") + url.encodedPath)
            .build()
    }
}
