/*
 * Provides a fetcher config whose factory builds a fresh call-factory-backed client on every
 * invocation.
 */
package unnamed

private fun createDefaultClient(): HttpNetworkClient {
    return HttpClient().buildClient()
}

fun Call.Builder.buildClient(): HttpNetworkClient {
    return CallFactoryNetworkClient(this)
}

fun provideClientConfig(): HttpFetcher.ClientConfig = HttpFetcher.ClientConfig(
    httpClientFactory = { createDefaultClient() }
)
