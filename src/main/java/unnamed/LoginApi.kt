package unnamed

import gr.dorberen.login.network.model.UserAccountResponse
import gr.dorberen.login.network.model.UserLastSessionResponse
import gr.dorberen.network_common.model.base.VoidApiResponse

/**
 * All calls suspend; outcomes, even logout's empty body, are wrapped in NetworkResult.
 */
public interface LoginApi {
    public suspend fun logout(): NetworkResult<VoidApiResponse>

    public suspend fun getLastSession(): NetworkResult<UserLastSessionResponse>

    public suspend fun getAccounts(): NetworkResult<List<UserAccountResponse>>
}
