/*
 * Builds the WagerService Retrofit client from the caller's OkHttp client and Moshi converter,
 * with its base URL taken from backendUrl. getDefaultConfig returns PromotionsCache.getOrCreate().
 */
package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object StoreApiFactory {

    fun createStoreApi(
        converterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): WagerService = Retrofit.Builder()
        .baseUrl(backendUrl("https://retailapi.example/"))
        .client(okHttpClient)
        .addConverterFactory(converterFactory).build()
        .create(WagerService::class.java)

    fun getDefaultConfig(): PromotionsCache = PromotionsCache.getOrCreate()

}
