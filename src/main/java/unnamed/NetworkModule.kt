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

    /** Plain calls by path on the loyalty host, where the stored pending requests go (RetryPendingRequestsUseCase). */
    fun provideLoyaltyApiService(converterFactory: MoshiConverterFactory, okHttpClient: OkHttpClient): ApiService =
        Retrofit.Builder().baseUrl(backendUrl("https://rewards.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(ApiService::class.java)

    /** The find-success lookup of a played slip, on the loyalty API's host and client. */
    fun provideFindSuccessApi(converterFactory: MoshiConverterFactory, okHttpClient: OkHttpClient): FindSuccessApi =
        Retrofit.Builder().baseUrl(backendUrl("https://retailapi.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(FindSuccessApi::class.java)

    /** The leaderboard (set-up, sign-up, the member's place, the winners' pages), on the loyalty API's host and client. */
    fun provideLeaderboardApi(converterFactory: MoshiConverterFactory, okHttpClient: OkHttpClient): LeaderboardApi =
        Retrofit.Builder().baseUrl(backendUrl("https://retailapi.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(LeaderboardApi::class.java)

    /** The lobby's news, on the news host (NewsMapper2's BASE_URL). */
    fun provideNewsApi(converterFactory: MoshiConverterFactory, okHttpClient: OkHttpClient): NewsApi =
        Retrofit.Builder().baseUrl(backendUrl("https://news.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(NewsApi::class.java)

    /** The session check of OnboardingDataSourceImpl.clearSession, on the same host and client. */
    fun provideSessionService(converterFactory: MoshiConverterFactory, okHttpClient: OkHttpClient): SessionService =
        Retrofit.Builder().baseUrl(backendUrl("https://retailapi.example/"))
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(SessionService::class.java)
}
