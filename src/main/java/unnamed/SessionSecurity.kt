/*
 * Defines session lock control: locking and unlocking, restoring, clearing or resetting the
 * session, counting attempts, managing a PIN and checking integrity. Several of these calls are
 * suspend functions and must be called from a coroutine.
 */
package unnamed

import gr.dorberen.store.ui.splash.security.model.IntegrityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

public interface SessionSecurity {
    
    public fun isLocked(): Boolean
    
    public fun onAppResumed()
    
    public suspend fun restoreSession()
    
    public suspend fun clearSession(): Unit
    
    public fun resetSession(
        shouldClearCurrentSession: Boolean,
    )
    
    public suspend fun getRemainingAttempts(): Int
    
    public fun getFailedAttempts(): Int
    
    public fun isEnabled(): Boolean
    
    /**
     * Setting a PIN can throw the listed java.security and javax.crypto exceptions, so callers
     * must handle key, cipher and padding failures.
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    public fun setPin(
        pin: String,
    )
    
    public fun clearPin(): Unit
    
    public fun isPinSet(): Boolean
    
    /**
     * verifyIntegrity reports a failure by throwing IntegrityException rather than by returning a
     * value.
     */
    @Throws(IntegrityException::class)
    public fun verifyIntegrity(): Unit
    
    public suspend fun storeDayOfYear(
        dayOfYear: Int,
    )
    
    public fun lock(): Unit
    
    public fun unlock(): Unit
}
