package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the latest app settings; null until the first fetch succeeds.
 */
class AppSettingsBroadcast {
    private val mutableSettings = MutableStateFlow<SplashSettings?>(null)
    val settings: StateFlow<SplashSettings?> = mutableSettings.asStateFlow()

    suspend fun publish(settings: SplashSettings) {
        mutableSettings.emit(settings)
    }
}
