/*
 * Builds the promotion outcome API with Retrofit, using the given OkHttp client and Moshi
 * converter against the URL returned by backendUrl.
 */
package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RetailApiProvider {

    /**
     * Every call builds a new Retrofit instance and proxy.
     */
    fun createRetailApi(converterFactory: MoshiConverterFactory, okHttpClient: OkHttpClient): PromotionOutcomeApi {
        val retrofit = Retrofit.Builder()
            .baseUrl(backendUrl("https://retailapi.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
        return retrofit.create(PromotionOutcomeApi::class.java)
    }
}
