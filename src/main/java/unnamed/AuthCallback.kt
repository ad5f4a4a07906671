package unnamed

internal class AuthCallback(
    private val onAuthenticationSucceeded: () -> Unit
) : wI.a() {
    override fun a(
        errorCode: Int,
        errString: CharSequence
    ) {
        super.a(errorCode, errString)

        sh5.a.h(
            BiometricAuthenticator::class.simpleName.toString()
        ).b(errString.toString())
    }

    override fun b() {
        super.b()

        sh5.a.h(
            BiometricAuthenticator::class.simpleName.toString()
        ).b("onAuthenticationFailed")
    }

    override fun c(authenticationResult: wI.b) {
        // The !! throws if b() returns null, so the success callback only runs when it is
        // non-null.
        authenticationResult.b()!!
        onAuthenticationSucceeded()
    }
}
