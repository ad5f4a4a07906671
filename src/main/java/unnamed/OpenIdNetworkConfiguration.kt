package unnamed

/** The OpenID login's network configuration that NetworkConfigProvider's base URL and authorization config are made for. */
class OpenIdNetworkConfiguration
