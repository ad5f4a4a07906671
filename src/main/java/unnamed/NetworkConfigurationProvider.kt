package unnamed

/**
 * The login's network configuration: the OpenID server whose authorization URL
 * NetworkConfigProvider names, and whose token endpoint TokenApi calls; [backendUrl] points it at
 * the stand-in where `store.backend` is set.
 */
object NetworkConfigurationProvider {
    fun provide(): NetworkConfiguration = NetworkConfiguration(backendUrl("https://iam.shop.example/"))
}
