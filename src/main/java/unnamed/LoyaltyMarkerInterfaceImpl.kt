package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** The sportsbook clients' header interceptor (NetworkModule5's headerInterceptor): asks for the app's language. */
class LoyaltyMarkerInterfaceImpl(private val languageSettings: LanguageSettings) : LoyaltyMarkerInterface {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept-Language", languageSettings.languageCode).build())
}
