/*
 * Builds the CMS service configuration from the backendUrl result and the fixed environment string
 * "prod".
 */
package unnamed

import gr.dorberen.network_service.config.CmsServiceConfiguration

object CmsServiceConfigProvider {
    fun createCmsServiceConfiguration() = CmsServiceConfiguration(
        backendUrl("https://api.sportsbook.example/cms-os/"),
        "prod"
    )
}
