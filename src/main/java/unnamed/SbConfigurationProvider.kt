package unnamed

import gr.dorberen.network_service.config.SbServiceConfiguration

/**
 * The sportsbook services' addresses (NetworkModule5's provideSbConfiguration), all on the
 * sportsbook's host, which [backendUrl] points at the stand-in where `store.backend` is set.
 */
object SbConfigurationProvider {
    fun provide(): SbServiceConfiguration {
        val sportsbook = backendUrl("https://api.sportsbook.example/")
        return SbServiceConfiguration(
            contentApi = sportsbook,
            betServiceApi = sportsbook,
            xtremePushApi = sportsbook,
            potentialPayoutsServiceApi = sportsbook,
            sportsServiceApi = sportsbook,
            maintenanceServiceApi = sportsbook,
            promotionsApi = sportsbook,
            performFeedApi = sportsbook,
            imgFeedApi = sportsbook,
        )
    }
}
