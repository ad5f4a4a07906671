package unnamed

/** The security settings of the wallet service's client, as ApiServiceFactory provides them. */
class SecurityConfig {
    companion object {
        fun create(): SecurityConfig = SecurityConfig()
    }
}
