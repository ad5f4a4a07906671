/*
 * Bridges BiometricPrompt results to a plain callback: errors and failed attempts are only logged
 * under the BiometricAuthenticator tag, while a success checks for a crypto object and then runs
 * the lambda.
 */
package unnamed

import timber.log.Timber
import androidx.biometric.BiometricPrompt

internal class AuthCallback(
    private val onAuthenticationSucceeded: () -> Unit
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(
        errorCode: Int,
        errString: CharSequence
    ) {
        super.onAuthenticationError(errorCode, errString)

        Timber.tag(
            BiometricAuthenticator::class.simpleName.toString()
        ).d(errString.toString())
    }

    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()

        Timber.tag(
            BiometricAuthenticator::class.simpleName.toString()
        ).d("onAuthenticationFailed")
    }

    override fun onAuthenticationSucceeded(authenticationResult: BiometricPrompt.AuthenticationResult) {
        // Throws if the prompt was run without a CryptoObject, so the callback never fires in that
        // case.
        authenticationResult.cryptoObject!!
        onAuthenticationSucceeded()
    }
}
