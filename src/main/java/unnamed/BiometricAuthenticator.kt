package unnamed

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.crypto.Cipher

class BiometricAuthenticator(
    context: Context,
    onAuthenticationSucceeded: () -> Unit,
) {
    /**
     * Lazy, so the strings and the activity lookup happen on first use rather than at
     * construction.
     */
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

    private val promptInfo: wI.d
        get() = promptInfoLazy.value

    private fun createPrompt(
        context: Context,
        ev: () -> Unit
    ): wI? {
        // Null when no FragmentActivity can be found from the context. authenticate then shows
        // nothing and reports nothing.
        return PermissionUtil.findFragmentActivity(context)
            ?.let { activity ->
                wI(
                    activity,
                    AuthCallback(onAuthenticationSucceeded = ev)
                )
            }
    }

    private fun buildPromptInfo(context: Context) =
        wI.d.a()
            .e(
                context.getString(StringRes.biometric_prompt_title)
            )
            .c(
                context.getString(StringRes.biometric_prompt_description)
            )
            .d(
                context.getString(StringRes.biometric_prompt_negative)
            )
            // authenticator flags
            .b(15)
            .a()

    fun authenticate(cipher: Cipher) {
        // Exceptions from wrapping the cipher or showing the prompt are reported to Crashlytics
        // and logged, never thrown to the caller.
        try {
            val cipherCrypto: wI.c = wI.c(cipher)
            prompt?.let { nonNullPrompt ->
                nonNullPrompt.a(
                    promptInfo,
                    cipherCrypto
                )
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            sh5.a.h(
                BiometricAuthenticator::class.java.simpleName
            ).c(e)
        }
    }
}
