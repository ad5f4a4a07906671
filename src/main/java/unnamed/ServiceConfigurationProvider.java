/*
 * Builds the SbServiceConfiguration by passing the module's provideSbConfiguration() result
 * through YQ3.d; the class keeps no state.
 */
package unnamed;

import gr.dorberen.network_service.config.SbServiceConfiguration;

public final class ServiceConfigurationProvider implements Ea1<SbServiceConfiguration> {

    public static SbServiceConfiguration createConfiguration(
            NetworkModule5 sourceVisibility) {
        return YQ3.d(sourceVisibility.provideSbConfiguration());
    }

}
