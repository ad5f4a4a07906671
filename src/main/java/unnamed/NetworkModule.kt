package unnamed

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object NetworkModule {
    fun provideNotificationManager(context: Context): NotificationManagerCompat {
        return NotificationManagerCompat.from(context)
    }

    /**
     * Both services use the same base URL, client and converter. Keep the two builders in step.
     */
    fun provideLoyaltyApi(converterFactory: MoshiConverterFactory, okHttpClient: OkHttpClient): LoyaltyApi =
        Retrofit.Builder().baseUrl(backendUrl("https://retailapi.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(LoyaltyApi::class.java)

    fun provideStoreApi(converterFactory: MoshiConverterFactory, okHttpClient: OkHttpClient): OnboardingApi =
        Retrofit.Builder().baseUrl(backendUrl("https://retailapi.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(OnboardingApi::class.java)

    /** The session check of OnboardingDataSourceImpl.clearSession, on the same host and client. */
    fun provideSessionService(converterFactory: MoshiConverterFactory, okHttpClient: OkHttpClient): SessionService =
        Retrofit.Builder().baseUrl(backendUrl("https://retailapi.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(SessionService::class.java)
}
