/*
 * Exchanges an authorization code for an authentication domain model. It builds an OpenID request
 * from the client fields of refreshTokenAuthentication plus the given code and sends it through
 * the repository. On success it maps the response with the domain mapper.
 */
package unnamed

import gr.dorberen.network_open_id.network.model.authentication.AuthenticationApiRequest

class AuthenticationUseCaseImpl(
    private val openIdRepository: OpenIdRepository,
    private val authenticationDomainMapper: AuthenticationDomainMapper,
    private val refreshTokenAuthentication: RefreshTokenAuthentication
) : AuthenticationUseCase {

    override suspend fun authenticate(
        code: String,
        deserialisationError: () -> Unit
    ): ApiResult<AuthenticationDomainModel> {
        // Client id, redirect URI, grant type and secret come from refreshTokenAuthentication;
        // only code changes between calls.
        val request = AuthenticationApiRequest(
            clientId = refreshTokenAuthentication.clientId,
            redirectUri = refreshTokenAuthentication.redirectUri,
            code = code,
            grantType = refreshTokenAuthentication.grantType,
            clientSecret = refreshTokenAuthentication.clientSecret
        )
        // Any repository error becomes an empty failure, and its detail is dropped.
        return when (val result = openIdRepository.authenticate(request)) {
            is ApiResult.Failure -> ApiResult.Failure()
            is ApiResult.Success -> {
                // The deserialisation callback goes to the mapper as given; this class never calls
                // it itself.
                val domainModel = authenticationDomainMapper.map(result.value, deserialisationError)
                return ApiResult.Success(domainModel)
            }
        }
    }
}
