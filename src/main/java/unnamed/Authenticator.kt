package unnamed

/**
 * Creates a new request in answer to a response that needs authentication.
 */
fun interface Authenticator {
    /**
     * Returns a new request that includes an authorization for [response],
     * or null if no authentication attempt should be made.
     */
    fun authenticate(route: Route?, response: Response): Request?

    companion object {
        /**
         * An authenticator that knows no credentials and makes no attempt to authenticate.
         */
        @JvmField
        val NO_OP: Authenticator = object : Authenticator {
            // Ignores both the route and the response and answers every challenge with null.
            override fun authenticate(route: Route?, response: Response) = null
        }

        // @JvmField exposes this to Java as a static field, like NO_OP.
        @JvmField
        val DEFAULT: Authenticator = DefaultAuthenticator()
    }
}
