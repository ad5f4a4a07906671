package unnamed

import okhttp3.HttpUrl

/**
 * The rewriter of the flavours without redirects: every URL stays as it is.
 */
class DefaultUrlRewriter : UrlRewriter {
    override fun isExcludedPath(path: String): Boolean = false

    override fun rewrite(url: HttpUrl): HttpUrl = url
}
