/*
 * Builds Retrofit clients for the store, draws and statistics services, all pointed at one base
 * URL resolved through backendUrl. Every client shares the OkHttp client and Moshi converter
 * passed in by the caller.
 */
package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object NumericsApiProvider {
    fun createNumericsApi(
        converterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): StoreService {

        // Each call builds a new Retrofit instance. Timeouts, interceptors and JSON handling
        // therefore come entirely from the okHttpClient and converterFactory arguments.
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(backendUrl("https://numerics.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()


        // Retrofit returns a proxy that implements StoreService's annotated endpoints over this
        // base URL.
        return retrofitBuilder.create(StoreService::class.java)
    }

    /** The games' draws service, on the same host. */
    fun createDrawsApi(converterFactory: MoshiConverterFactory, okHttpClient: OkHttpClient): DrawsApi =
        Retrofit.Builder().baseUrl(backendUrl("https://numerics.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(DrawsApi::class.java)

    /** The games' statistics, on the same host. */
    fun createStatisticsApi(converterFactory: MoshiConverterFactory, okHttpClient: OkHttpClient): StatisticsApi =
        Retrofit.Builder().baseUrl(backendUrl("https://numerics.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(StatisticsApi::class.java)
}
