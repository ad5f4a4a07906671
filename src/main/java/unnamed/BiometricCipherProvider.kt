package unnamed

import android.security.keystore.KeyPermanentlyInvalidatedException
import javax.crypto.Cipher
import timber.log.Timber

/**
 * Provides initialized ciphers for biometric authentication.
 * Handles key invalidation errors and coordinates deactivation of biometrics when needed.
 */
class BiometricCipherProvider(
    private val repository: ConnectionRepository,
    private val deactivateBiometricsUseCase: DataRefresher,
) {

    /**
     * Creates and initializes a cipher for biometric operations.
     * @return Initialized Cipher ready for biometric prompt, or null if creation/initialization failed
     */
    fun createCipher(): Cipher? {
        return try {
            val cipher = repository.getCipher()
            val key = repository.getKey("opap-store-biometrics")
            // Init is where a permanently invalidated key surfaces, such as after the enrolled
            // biometrics change, so it must stay inside the try.
            cipher.init(Cipher.ENCRYPT_MODE, key)
            cipher
        } catch (e: java.lang.Exception) {
            Timber.tag(BiometricCipherProvider::class.java.simpleName).e(e)
            handleKeyInvalidation(e)
            null
        }
    }

    /**
     * Deactivates biometrics when the key has been permanently invalidated.
     */
    private fun handleKeyInvalidation(exception: java.lang.Exception) {
        // Only permanent invalidation deactivates biometrics; any other failure is just logged and
        // yields null with biometrics left enabled.
        if (exception is KeyPermanentlyInvalidatedException) {
            deactivateBiometricsUseCase.refresh()
        }
    }
}
