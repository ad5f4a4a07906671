/*
 * Builds store and use-case objects from an Android Context, plus a Moshi instance for the coupons
 * repository. Each method creates a new concrete object on every call and returns it typed as its
 * interface.
 */
package unnamed

import android.content.Context
import com.squareup.moshi.Moshi

class AppModule4 {
    fun provideLocalStore(context: Context): StakeSource = BetSlipPreferences(context)

    fun provideAudioCache(context: Context): SportsDataSource = FavoriteInPlayCompetitionsUseCaseImpl(context)

    fun provideImageCache(context: Context): FavoriteInPlayEventsUseCase = FavoriteInPlayEventsUseCaseImpl(context)

    fun provideFileCache(context: Context): FavoriteMarketsUseCase = FavoriteMarketsUseCaseImpl(context)

    fun provideJsonStore(context: Context, moshi: Moshi): MyCouponsRepository = MyCouponsUseCaseImpl(context, moshi)

    fun provideSettingsStore(context: Context): PopularSearchesUseCase = PopularSearchesUseCaseImpl(context)

    fun provideSessionStore(context: Context): BetSlipSettings = XtremePushFollowEventsDataStore(context)
}
