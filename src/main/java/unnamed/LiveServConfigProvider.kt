package unnamed

import gr.dorberen.live_serv.network.config.LiveServConfiguration

/**
 * The live-serv socket's configuration (NetworkConfigProvider's liveServConfig): on the sportsbook's
 * host, which [backendUrl] points at the stand-in where `store.backend` is set.
 */
object LiveServConfigProvider {
    fun createLiveServConfiguration() = LiveServConfiguration(backendUrl("https://api.sportsbook.example/"))
}
