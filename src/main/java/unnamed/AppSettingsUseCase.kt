package unnamed

import timber.log.Timber

/**
 * Fetches the app settings and publishes them on [AppSettingsBroadcast]. A failed fetch is logged
 * and leaves the last published settings in place.
 */
class AppSettingsUseCase(
    private val repository: AppSessionManager,
    private val mapper: SplashSettingsMapper,
    private val appSettingsBroadcast: AppSettingsBroadcast,
) {
    suspend operator fun invoke() {
        try {
            appSettingsBroadcast.publish(mapper.mapSettings(repository.fetchAppSettings()))
        } catch (e: Exception) {
            Timber.tag(AppSettingsUseCase::class.simpleName.toString()).e(e)
        }
    }
}
