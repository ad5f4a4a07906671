/*
 * Stores the PIN and the PIN and biometrics switches in SharedPreferences, and makes and reads the
 * AES key that biometric login uses in the Android keystore. Each flag setter writes one boolean
 * with apply, so the change is in memory at once and on disk later. generateBiometricsKeystore
 * makes the key and markBiometricsKeystoreGenerated then records it; getCipher and getKey give the
 * two pieces a caller joins by initialising the cipher with the key.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricManager
import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

/**
 * Keeps the PIN encrypted with a key derived from the PIN itself, under the keys the splash data
 * source reads back; the biometrics key lives in the Android keystore.
 */
class ConnectionRepositoryImpl(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val encryptor: AesGcmCipher,
    private val cookieStore: PersistentCookieStore,
) : ConnectionRepository {

    override fun activatePin(pin: String) {
        // The key comes from the PIN and a fixed salt, so the stored text is bound to the PIN
        // entered; the ciphertext and both flags go in one edit and are applied together.
        val key = encryptor.deriveKey(pin.toCharArray(), PIN_SALT.toByteArray())
        preferences.edit()
            .putString(PREFS_PIN_KEY, encryptor.encrypt(pin, key))
            .putBoolean(PREFS_PIN_ACTIVATED_KEY_RB, true)
            .putBoolean(PREFS_PIN_ACTIVATED_ONCE, true)
            .apply()
    }

    /**
     * Sets only the flag: the encrypted PIN from an earlier activatePin stays as it was.
     */
    override fun reactivatePin() {
        preferences.edit().putBoolean(PREFS_PIN_ACTIVATED_KEY_RB, true).apply()
    }

    /**
     * Clears the PIN switch but keeps the encrypted PIN and the activated-once flag.
     */
    override fun update() {
        preferences.edit().putBoolean(PREFS_PIN_ACTIVATED_KEY_RB, false).apply()
    }

    /**
     * Clears the biometrics flag only; the keystore key stays.
     */
    override fun refresh() {
        preferences.edit().putBoolean(PREFS_BIOMETRICS_ACTIVATED_KEY_RB, false).apply()
    }

    override fun isConnected(): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
            BiometricManager.BIOMETRIC_SUCCESS

    /**
     * False until the first activatePin; no method here sets it back to false.
     */
    override fun isPinActivatedOnce(): Boolean = preferences.getBoolean(PREFS_PIN_ACTIVATED_ONCE, false)

    /** Keeps the session cookies, so that a quick login after a restart can restore them. */
    override fun enableQuickLogin() {
        cookieStore.persist()
    }

    override fun generateBiometricsKeystore() {
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
        // User authentication is required, so the key works only after a biometric prompt, and
        // enrolling a new biometric makes it unusable.
        generator.init(
            KeyGenParameterSpec.Builder(BIOMETRICS_KEY, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true)
                .build()
        )
        generator.generateKey()
    }

    override fun markBiometricsKeystoreGenerated() {
        preferences.edit().putBoolean(PREFS_BIOMETRICS_ACTIVATED_KEY_RB, true).apply()
    }

    /**
     * Returned uninitialised; the transformation has to match the CBC mode and PKCS7 padding the
     * key was made with.
     */
    override fun getCipher(): Cipher = Cipher.getInstance(
        "${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}"
    )

    /**
     * The Android keystore has to be loaded with load(null) before use, and its entries take no
     * password.
     */
    override fun getKey(alias: String): Key =
        KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }.getKey(alias, null)

    private companion object {
        const val ANDROID_KEYSTORE = "AndroidKeyStore"
        const val BIOMETRICS_KEY = "opap-store-biometrics"
        const val PREFS_PIN_KEY = "PREFS_PIN_KEY"
        const val PIN_SALT = "USER_PIN_SALT"
        const val PREFS_PIN_ACTIVATED_KEY_RB = "PREFS_PIN_ACTIVATED_KEY_RB"
        const val PREFS_BIOMETRICS_ACTIVATED_KEY_RB = "PREFS_BIOMETRICS_ACTIVATED_KEY_RB"
        const val PREFS_PIN_ACTIVATED_ONCE = "PREFS_PIN_ACTIVATED_ONCE"
    }
}
