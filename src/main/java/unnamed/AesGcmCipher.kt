/*
 * Encrypts and decrypts strings with AES-GCM under a caller-supplied key, and derives such a key
 * from a passphrase with PBKDF2. encrypt outputs Base64 of a fresh random IV followed by the
 * ciphertext. decrypt reads that layout first and, if it fails, retries the whole payload under a
 * zero IV.
 */
package unnamed

import android.util.Base64

import java.nio.charset.Charset
import java.security.SecureRandom

import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec

class AesGcmCipher {

    fun encrypt(data: String, secretKey: SecretKey): String {
        val iv = ByteArray(GCM_IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(GCM_TAG_LENGTH, iv))
        val encrypted = cipher.doFinal(data.toByteArray(Charset.forName("UTF8")))
        // The layout is 12 IV bytes, then the ciphertext with its 16-byte tag, so "hello" gives
        // 12+5+16 = 33 bytes.
        return Base64.encodeToString(iv + encrypted, Base64.DEFAULT)
    }

    fun decrypt(data: String, secretKey: SecretKey): String {
        val bytes = Base64.decode(data, Base64.DEFAULT)
        // Twelve bytes or fewer cannot hold an IV plus data, so such input goes straight to the
        // zero-IV path.
        if (bytes.size > GCM_IV_LENGTH) {
            try {
                val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
                val iv = bytes.copyOfRange(0, GCM_IV_LENGTH)
                cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(GCM_TAG_LENGTH, iv))
                return String(
                    cipher.doFinal(bytes, GCM_IV_LENGTH, bytes.size - GCM_IV_LENGTH),
                    Charsets.UTF_8
                )
            } catch (e: AEADBadTagException) {
                // Data written without a leading IV is decrypted below
            }
        }
        // Any failure here, including a second tag mismatch, propagates to the caller.
        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(ByteArray(GCM_IV_LENGTH)))
        return String(cipher.doFinal(bytes), Charsets.UTF_8)
    }

    /**
     * The same passphrase and salt always give the same key, so the salt is needed again to
     * decrypt.
     */
    fun deriveKey(passphraseOrPin: CharArray, salt: ByteArray): SecretKey {
        val secretKeyFactory = SecretKeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
        val keySpec = PBEKeySpec(passphraseOrPin, salt, KEY_ITERATION_COUNT, KEY_LENGTH)
        return secretKeyFactory.generateSecret(keySpec)
    }

    companion object {

        private const val CIPHER_TRANSFORMATION = "AES/GCM/NoPadding"
        private const val KEY_FACTORY_ALGORITHM = "PBKDF2WithHmacSHA1"
        private const val KEY_ITERATION_COUNT = 1000
        private const val KEY_LENGTH = 256

        private const val GCM_IV_LENGTH = 12
        /**
         * This is in bits, which is a 16-byte tag.
         */
        private const val GCM_TAG_LENGTH = 128
    }
}
