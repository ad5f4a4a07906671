package unnamed

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

object RetailApiProvider {

    fun createRetailApi(converterFactory: Converter.Factory, okHttpClient: OkHttpClient): PromotionOutcomeApi {
        // Retrofit requires the base URL to end in a slash; otherwise build() throws.
        val retrofit = Retrofit.Builder()
            .baseUrl(backendUrl("https://retailapi.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
        return retrofit.create(PromotionOutcomeApi::class.java)
    }
}
