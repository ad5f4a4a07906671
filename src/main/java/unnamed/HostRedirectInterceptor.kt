package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * In the mock flavour, sends each request to the URL its [UrlRewriter] gives, except requests on
 * the rewriter's excluded paths; otherwise requests go out as they are.
 */
class HostRedirectInterceptor(
    private val isMock: Boolean,
    private val urlRewriter: UrlRewriter,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!isMock || urlRewriter.isExcludedPath(request.url.encodedPath)) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().url(urlRewriter.rewrite(request.url)).build())
    }
}
