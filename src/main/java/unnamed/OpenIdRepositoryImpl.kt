package unnamed

import gr.dorberen.network_open_id.network.model.authentication.AuthenticationApiRequest

class OpenIdRepositoryImpl(private val openIdService: OpenIdService) : ApiResponseMapper(), OpenIdRepository {

    /**
     * Any Throwable from the service call or from mapping its response gives Result.Empty instead
     * of propagating.
     */
    override suspend fun authenticate(apiRequest: AuthenticationApiRequest) = try {
        openIdService.authenticate("application/x-www-form-urlencoded", apiRequest.clientId, apiRequest.redirectUri,
            apiRequest.code, apiRequest.grantType, apiRequest.clientSecret).mapResponse()
    } catch (excep: Throwable){ Result.Empty() }

    override suspend fun logout() = try {
        openIdService.logout().mapVoidResponse()
    } catch (excep: Throwable){ Result.Empty() }
}
