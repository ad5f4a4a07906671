package unnamed

import gr.dorberen.network_open_id.network.model.authentication.AuthenticationApiRequest
import kotlin.coroutines.cancellation.CancellationException

class OpenIdRepositoryImpl(private val openIdService: OpenIdService) : ApiResponseMapper(), OpenIdRepository {

    /**
     * Any Throwable other than a CancellationException from the service call or from mapping its
     * response gives ApiResult.Failure instead of propagating.
     */
    override suspend fun authenticate(apiRequest: AuthenticationApiRequest) = try {
        mapResponse(openIdService.authenticate("application/x-www-form-urlencoded", apiRequest.clientId, apiRequest.redirectUri,
            apiRequest.code, apiRequest.grantType, apiRequest.clientSecret))
    } catch (excep: CancellationException) { throw excep
    } catch (excep: Throwable){ ApiResult.Failure() }

    override suspend fun logout() = try {
        mapVoidResponse(openIdService.logout())
    } catch (excep: CancellationException) { throw excep
    } catch (excep: Throwable){ ApiResult.Failure() }
}
