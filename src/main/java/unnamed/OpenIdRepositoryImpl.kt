package unnamed

import gr.dorberen.network_open_id.network.model.authentication.AuthenticationApiRequest

class OpenIdRepositoryImpl(private val openIdService: OpenIdService) : ApiResponseMapper(), OpenIdRepository {

    /**
     * Any Throwable from the service call or from mapping its response gives ApiResult.Failure instead
     * of propagating.
     */
    override suspend fun authenticate(apiRequest: AuthenticationApiRequest) = try {
        mapResponse(openIdService.authenticate("application/x-www-form-urlencoded", apiRequest.clientId, apiRequest.redirectUri,
            apiRequest.code, apiRequest.grantType, apiRequest.clientSecret))
    } catch (excep: Throwable){ ApiResult.Failure() }

    override suspend fun logout() = try {
        mapVoidResponse(openIdService.logout())
    } catch (excep: Throwable){ ApiResult.Failure() }
}
