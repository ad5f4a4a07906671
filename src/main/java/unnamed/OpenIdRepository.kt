package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse
import gr.dorberen.network_open_id.network.model.authentication.AuthenticationApiRequest
import gr.dorberen.network_open_id.network.model.authentication.AuthenticationApiResponse

/** The sportsbook's OpenID login: the code exchange and the logout (OpenIdRepositoryImpl). */
interface OpenIdRepository {
    suspend fun authenticate(apiRequest: AuthenticationApiRequest): ApiResult<AuthenticationApiResponse>

    suspend fun logout(): ApiResult<VoidApiResponse>
}
