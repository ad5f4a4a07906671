/*
 * Runs a biometric prompt tied to a caller-supplied Cipher and reports success through a lambda.
 * The prompt and its display info are built lazily from the context on first use and reused
 * afterwards. The prompt is wired to AuthCallback, which logs errors and runs the lambda on
 * success.
 */
package unnamed

import androidx.biometric.BiometricPrompt
import timber.log.Timber
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.crypto.Cipher

class BiometricAuthenticator(
    context: Context,
    onAuthenticationSucceeded: () -> Unit,
) {
    private val promptInfoLazy = lazy {
        buildPromptInfo(context)
    }

    // It can be null if the current activity in context is not a FragmentActivity
    private val promptLazy = lazy {
        createPrompt(context, onAuthenticationSucceeded)
    }

    /**
     * The prompt can be null if the current activity in context is not a FragmentActivity
     * @see createPrompt
     */
    private val prompt
        get() = promptLazy.value

    private val promptInfo: BiometricPrompt.PromptInfo
        get() = promptInfoLazy.value

    private fun createPrompt(
        context: Context,
        ev: () -> Unit
    ): BiometricPrompt? {
        // Looks up a FragmentActivity from the context; without one there is no prompt, and
        // authenticate does nothing.
        return context.findFragmentActivity()
            ?.let { activity ->
                BiometricPrompt(
                    activity,
                    AuthCallback(onAuthenticationSucceeded = ev)
                )
            }
    }

    /**
     * Title, subtitle and negative button text come from string resources of the context given at
     * construction.
     */
    private fun buildPromptInfo(context: Context) =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(
                context.getString(R.string.biometric_prompt_title)
            )
            .setSubtitle(
                context.getString(R.string.biometric_prompt_description)
            )
            .setNegativeButtonText(
                context.getString(R.string.biometric_prompt_negative)
            )
            // authenticator flags
            .setAllowedAuthenticators(15)
            .build()

    fun authenticate(cipher: Cipher) {
        try {
            // Wrapping the cipher makes the result carry a CryptoObject, which AuthCallback
            // requires on success.
            val cipherCrypto: BiometricPrompt.CryptoObject = BiometricPrompt.CryptoObject(cipher)
            prompt?.let { nonNullPrompt ->
                nonNullPrompt.authenticate(
                    promptInfo,
                    cipherCrypto
                )
            }
        } catch (e: Exception) {
            // Failures are reported to Crashlytics and logged, not rethrown, so the caller gets
            // neither an error nor a callback.
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.tag(
                BiometricAuthenticator::class.java.simpleName
            ).e(e)
        }
    }
}
