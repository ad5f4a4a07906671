package unnamed

import gr.dorberen.live_serv.network.config.LiveServConfiguration

/**
 * The live-serv socket's configuration (NetworkConfigProvider's liveServConfig): on the sportsbook's
 * host, which [backendUrl] points at the stand-in where `store.backend` is set; the setting
 * `store.liveserv` points the socket at a push service of its own on this machine.
 */
object LiveServConfigProvider {
    fun createLiveServConfiguration() =
        LiveServConfiguration(System.getProperty("store.liveserv") ?: backendUrl("https://api.sportsbook.example/"))
}
