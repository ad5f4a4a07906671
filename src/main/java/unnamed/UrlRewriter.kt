package unnamed

import okhttp3.HttpUrl as Url

/**
 * Rewrites outgoing URLs.
 */
interface UrlRewriter {
    /**
     * Checks if the given [path] should be excluded from rewriting.
     */
    fun isExcludedPath(path: String): Boolean

    /**
     * Rewrites the given [url].
     *
     * @param url The original URL to rewrite
     * @return The rewritten URL
     */
    fun rewrite(url: Url): Url
}
