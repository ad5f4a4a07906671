/*
 * Builds the tips API on Retrofit from a fixed base URL passed through backendUrl, the given
 * client and the Moshi converter. Separately, it returns whatever TipsterSetupStore.getInstance
 * gives.
 */
package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object NetworkModule4 {

    fun createApi(
        converterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient,
    ): TipsterApi =
        Retrofit.Builder()
            .baseUrl(backendUrl("https://loyalty.example/api/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(TipsterApi::class.java)

    fun defaultConfig(): TipsterSetupStore = TipsterSetupStore.getInstance()

}
