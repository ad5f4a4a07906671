package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The header interceptor of the sportsbook's clients (NetworkModule5/NetworkModule6): asks for JSON
 * answers in the app's language.
 */
class LoyaltyMarkerInterfaceImpl(private val languageSettings: LanguageSettings) : LoyaltyMarkerInterface {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("Accept-Language", languageSettings.languageCode)
                .build()
        )
}
