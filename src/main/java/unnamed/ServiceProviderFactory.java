/*
 * Builds the API instance from the network module's basic API method, using the Moshi instance,
 * service configuration and logging interceptor, and passes the result through
 * Result2.checkNotNull.
 */
package unnamed;

import com.squareup.moshi.Moshi;

import gr.dorberen.network_service.config.SbServiceConfiguration;

public final class ServiceProviderFactory implements Provider<XtremePushApi> {
    public static XtremePushApi provideApi(NetworkModule5 module,
                                           Moshi moshi,
                                           SbServiceConfiguration configuration,
                                           HttpLoggingInterceptor interceptor) {
        return Result2.checkNotNull(module.provideBasicApi(moshi, configuration, interceptor));
    }
}
