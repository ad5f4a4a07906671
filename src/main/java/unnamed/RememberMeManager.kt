package unnamed

import android.content.Context
import androidx.biometric.BiometricManager

/**
 * The player's quick-login choices on this device (remember me, log in with a fingerprint), kept in
 * the app's preferences, and whether the device can read a fingerprint.
 */
class RememberMeManager(private val context: Context) {
    private val preferences = context.getSharedPreferences("remember_me", Context.MODE_PRIVATE)

    fun isRememberMeEnabled(): Boolean = preferences.getBoolean(REMEMBER_ME, false)

    fun isFingerprintEnabled(): Boolean = preferences.getBoolean(FINGERPRINT, false)

    fun isFingerprintSupported(): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

    private companion object {
        const val REMEMBER_ME = "remember_me_enabled"
        const val FINGERPRINT = "fingerprint_enabled"
    }
}
