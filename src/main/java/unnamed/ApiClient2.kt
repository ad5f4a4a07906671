package unnamed

/**
 * The PAM's network configuration: the base URL its services are built on (RetailApiProvider2
 * provides it; the PAM providers read [baseUrl]).
 */
class ApiClient2(val baseUrl: String)
