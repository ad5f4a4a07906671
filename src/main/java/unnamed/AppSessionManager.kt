/*
 * Declares what the app needs from a user session: foreground and background hooks with an
 * activity check, a stored day-of-year value and a session-clearing flag, PIN storage with an
 * attempt count, integrity and device-trust checks, data clearing, logout and fetching remote
 * settings. The suspend members can only be called from a coroutine.
 */
package unnamed

import gr.dorberen.store.data.splash.settings.model.RemoteAppSettingsResponse
import gr.dorberen.store.ui.splash.security.model.IntegrityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface AppSessionManager {

    /** Session */
    fun isSessionActive(): Boolean
    fun onAppForeground()
    fun onAppBackground()

    /** Storage manipulation */
    suspend fun saveDayOfYear(dayOfYear: Int)
    suspend fun getStoredDayOfYear(): Int
    fun setShouldClearSession(shouldClearCurrentSession: Boolean)

    /** Pin */
    fun getAttemptCount(): Int
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Not suspend, and declares these checked crypto exceptions so that Java callers must handle
     * them. Kotlin callers should catch them too.
     */
    fun storePin(pin: String)
    fun isPinSet(): Boolean
    fun clearPin()
    /**
     * Failure is reported by throwing IntegrityException rather than by returning a Boolean, as
     * isDeviceTrusted does.
     */
    @Throws(IntegrityException::class)
    fun verifyIntegrity()
    fun isDeviceTrusted(): Boolean
    suspend fun clearStoredData()
    fun logout()

    /**
     * Fetches the app settings from the backend
     */
    suspend fun fetchAppSettings(): RemoteAppSettingsResponse
}
