/*
 * Builds the host-redirect parts. createRedirectRepository picks a UrlRewriter by isMock: when
 * true it opens the bundled redirects JSON asset and passes that stream and Moshi to
 * AssetUrlRewriter. createHostRedirectInterceptor wraps a given rewriter with the same flag.
 */
package unnamed

import android.content.Context
import com.squareup.moshi.Moshi

class HostRedirectModule {

    private val flavor = "flavorMock"

    private val redirectsAssetPath = "redirect/redirects.json"

    fun isLiveFlavor(): Boolean {
        return "flavorLive" == flavor
    }

    fun createHostRedirectInterceptor(
        hostRedirectUseCase: UrlRewriter,
        isMock: Boolean
    ): HostRedirectInterceptor = HostRedirectInterceptor(isMock, hostRedirectUseCase)

    fun createRedirectRepository(
        context: Context,
        isMock: Boolean,
        moshi: Moshi
    ): UrlRewriter = if (isMock) {
        val inputStream = context.assets.open(redirectsAssetPath)
        AssetUrlRewriter(inputStream, moshi)
    } else {
        DefaultUrlRewriter()
    }
}
