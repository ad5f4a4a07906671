/*
 * Builds the promotions API client by handing a new ApiServiceFactory2 the PromotionsApiService
 * interface, the configuration's promotionsApi, three 20L values, Moshi, four interceptors and the
 * token authenticator.
 */
package unnamed

import com.squareup.moshi.Moshi
import gr.dorberen.network_service.config.SbServiceConfiguration
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class NetworkModule6 {

    fun createApiService(
        moshi: Moshi,
        networkConfiguration: SbServiceConfiguration,
        hostRedirectInterceptor: HostRedirectInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        authenticationInterceptor: AuthenticationInterceptor,
        headerInterceptor: LoyaltyMarkerInterface,
        authenticator: TokenAuthenticator,
    ): PromotionsApiService {
        val apiServiceFactory = ApiServiceFactory2()
        // The interceptors go to the factory in this order, host redirect first and logging last.
        return apiServiceFactory.create(
            PromotionsApiService::class.java,
            networkConfiguration.promotionsApi,
            20L,
            20L,
            20L,
            moshi,
            listOf<Interceptor>(
                hostRedirectInterceptor,
                authenticationInterceptor,
                headerInterceptor,
                httpLoggingInterceptor
            ),
            authenticator = authenticator
        )
    }
}
