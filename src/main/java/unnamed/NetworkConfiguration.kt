package unnamed

/** The base URL of the sportsbook login's token service (NetworkModule5's TokenApi and PamApi). */
class NetworkConfiguration(val baseUrl: String)
