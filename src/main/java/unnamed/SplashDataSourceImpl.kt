/*
 * Implements AppSessionManager over SharedPreferences, two cookie jars, an integrity checker, an
 * AES-GCM cipher and LoyaltyApi. Most methods read or write one preference key each. These keys
 * hold a PIN attempt counter, the PIN and biometrics flags, the day banners were last shown and a
 * logged-in-once flag. clearPin raises the counter, onAppBackground resets it to zero, and
 * getAttemptCount reports three minus it. The settings fetch switches to the IO dispatcher.
 */
package unnamed

import android.content.SharedPreferences
import gr.dorberen.store.data.splash.settings.model.RemoteAppSettingsResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SplashDataSourceImpl(
    private val pamCookieJar: PersistentCookieStore,
    private val loyaltyCookieJar: SessionCookieJar,
    private val integrityChecker: IntegrityChecker,
    private val encryptor: AesGcmCipher,
    private val preferences: SharedPreferences,
    private val lobbyApi: LoyaltyApi,
    private val externalFilesDir: String?
) : AppSessionManager {

    override fun verifyIntegrity() {
        integrityChecker.verifyIntegrity()
    }

    override suspend fun fetchAppSettings(): RemoteAppSettingsResponse =
        withContext(Dispatchers.IO) {
            // The network call and its unwrapping both run on the IO dispatcher, off the caller's
            // thread.
            ResponseUnwrapper.unwrap(lobbyApi.getAppSettings())
        }

    override fun getAttemptCount(): Int {
        // The count defaults to 0, giving 3; a stored 2 gives 1. The result is not clamped, so a
        // stored 4 yields -1.
        val remainingAttempts = 3 - preferences.getInt(PREFS_PIN_ATTEMPTS_KEY, 0)
        Timber.tag(
            SplashDataSourceImpl::class.simpleName.toString()
        ).d("Remaining Attempts: " + remainingAttempts)
        return remainingAttempts
    }

    override suspend fun clearStoredData() {
        // Removes the downloaded file only if it exists; the Boolean returned by delete is
        // ignored.
        val existingFile = File(externalFilesDir + File.separator + DOWNLOAD_FILE)
        if (existingFile.exists()) {
            existingFile.delete()
        }
    }

    override fun setShouldClearSession(shouldClearCurrentSession: Boolean) {
        // The flag affects only the PAM jar; the loyalty session id is cleared on every call.
        pamCookieJar.clear(shouldClearCurrentSession = shouldClearCurrentSession)
        loyaltyCookieJar.clearSessionId()
    }

    /**
     * Returns 0 until saveDayOfYear has stored a day.
     */
    override suspend fun getStoredDayOfYear(): Int =
        preferences.getInt(SPLASH_BANNERS_LAST_DAY_SHOWN, 0)

    override suspend fun saveDayOfYear(dayOfYear: Int) {
        preferences.putPreferenceValue(SPLASH_BANNERS_LAST_DAY_SHOWN, dayOfYear)
    }

    override fun isSessionActive(): Boolean {
        return preferences.getBoolean(PREFS_HAS_LOGGED_IN_ONCE, false)
    }

    override fun onAppBackground() {
        // Resetting the counter here makes getAttemptCount report 3 again.
        preferences.putPreferenceValue(PREFS_PIN_ATTEMPTS_KEY, 0)
    }

    override fun onAppForeground() {
        // After this, isPinSet and isDeviceTrusted both return false until the flags are written
        // again.
        preferences.putPreferenceValue(PREFS_PIN_ACTIVATED_KEY_RB, false)
        preferences.putPreferenceValue(PREFS_BIOMETRICS_ACTIVATED_KEY_RB, false)
    }

    override fun logout() {
        pamCookieJar.load()
    }

    override fun storePin(pin: String) {
        // A missing stored value falls back to the empty string rather than null.
        val encryptedPin = preferences.getString(PREFS_PIN_KEY, "") ?: ""
        // The key comes from the entered PIN and the fixed PIN_SALT. Decrypting with it must
        // reproduce that same PIN.
        val decryptedPin = encryptor.decrypt(
            encryptedPin
            , encryptor.deriveKey(pin.toCharArray(), PIN_SALT.toByteArray()))
        // On a mismatch, require throws IllegalArgumentException, so a normal return means the PIN
        // matched.
        require(pin == decryptedPin)
    }

    override fun clearPin() {
        // Adds one to the attempt counter and logs both counts; a stored 1 becomes 2, logging 1
        // and 2.
        val attempts = preferences.getInt(PREFS_PIN_ATTEMPTS_KEY, 0)
        preferences.putPreferenceValue( PREFS_PIN_ATTEMPTS_KEY, attempts + 1)
        Timber.tag(SplashDataSourceImpl::class.simpleName.toString())
            .d("Current Attempts: " + attempts)
        Timber.tag(SplashDataSourceImpl::class.simpleName.toString())
            .d("Total Attempts: " + (attempts+1))
    }

    override fun isPinSet(): Boolean {
        return preferences.getBoolean(PREFS_PIN_ACTIVATED_KEY_RB, false)
    }

    override fun isDeviceTrusted(): Boolean {
        return preferences.getBoolean(PREFS_BIOMETRICS_ACTIVATED_KEY_RB, false)
    }

    companion object {
        private const val PREFS_PIN_ATTEMPTS_KEY = "PREFS_PIN_ATTEMPTS_KEY"
        private const val SPLASH_BANNERS_LAST_DAY_SHOWN = "SPLASH_BANNERS_LAST_DAY_SHOWN"
        private const val PREFS_HAS_LOGGED_IN_ONCE = "PREFS_HAS_LOGGED_IN_ONCE"
        private const val PREFS_PIN_ACTIVATED_KEY_RB = "PREFS_PIN_ACTIVATED_KEY_RB"
        private const val PREFS_BIOMETRICS_ACTIVATED_KEY_RB = "PREFS_BIOMETRICS_ACTIVATED_KEY_RB"
        private const val PREFS_PIN_KEY = "PREFS_PIN_KEY"
        private const val PIN_SALT = "USER_PIN_SALT"
        private const val DOWNLOAD_FILE = "example_app.apk"
    }
}
