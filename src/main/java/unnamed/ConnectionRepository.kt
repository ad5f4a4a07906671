package unnamed

import java.security.Key
import javax.crypto.Cipher

/**
 * Quick login on this device: the PIN, the biometrics key and the flags that tell which of them is
 * switched on.
 */
interface ConnectionRepository {
    fun activatePin(pin: String)

    fun reactivatePin()

    /** Switches the PIN off. */
    fun update()

    /** Switches biometrics off. */
    fun refresh()

    /** Whether the device has strong biometrics enrolled. */
    fun isConnected(): Boolean

    fun isPinActivatedOnce(): Boolean

    fun enableQuickLogin()

    fun generateBiometricsKeystore()

    fun markBiometricsKeystoreGenerated()

    fun getCipher(): Cipher

    fun getKey(alias: String): Key
}
