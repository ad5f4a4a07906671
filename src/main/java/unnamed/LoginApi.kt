package unnamed

import gr.dorberen.login.network.model.UserAccountResponse
import gr.dorberen.login.network.model.UserLastSessionResponse
import gr.dorberen.network_common.model.base.VoidApiResponse

/**
 * All calls suspend; outcomes, even logout's empty body, are wrapped in ApiResult.
 */
public interface LoginApi {
    public suspend fun logout(): ApiResult<VoidApiResponse>

    public suspend fun getLastSession(): ApiResult<UserLastSessionResponse>

    public suspend fun getAccounts(): ApiResult<List<UserAccountResponse>>
}
