/*
 * Declares operations on a secret key kept in a key store: generating, loading and deleting it by
 * alias, creating a Cipher, initializing from a PIN, and clearing, resetting or closing. The
 * @Throws lists make the named JCA exceptions checked for Java callers of each method, and the
 * interface itself fixes no call order.
 */
package unnamed

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

interface KeyStoreManager {
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        InvalidKeySpecException::class, BadPaddingException::class, IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * pin is nullable, so every implementation has to accept a null PIN.
     */
    fun initializeWithPin(pin: String?)
    fun clearKey()
    fun isKeyAvailable(): Boolean
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun createCipher(): Cipher
    fun getAlias(): String
    fun deleteKey()
    @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
    fun generateKey(alias: String)
    fun startAuthentication()
    fun resetKey()
    @Throws(
        IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class, CertificateException::class
    )
    /**
     * The nullable result leaves callers to handle an alias with no key.
     */
    fun loadKey(alias: String): SecretKey?
    fun close()
}
