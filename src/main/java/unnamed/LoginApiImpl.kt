package unnamed

import gr.dorberen.login.network.model.UserAccountResponse
import gr.dorberen.login.network.model.UserLastSessionResponse
import gr.dorberen.network_common.model.base.VoidApiResponse
import kotlin.coroutines.cancellation.CancellationException

/**
 * [LoginApi] on the PAM's AccountApi: each call mapped to an ApiResult; a call that throws gives
 * ApiResult.Failure (but for cancellation), as the other data sources do.
 */
class LoginApiImpl(private val accountApi: AccountApi) : ApiResponseMapperImpl(), LoginApi {
    override suspend fun logout(): ApiResult<VoidApiResponse> = try {
        toVoidResult(accountApi.currentSession())
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        ApiResult.Failure()
    }

    override suspend fun getLastSession(): ApiResult<UserLastSessionResponse> = try {
        toResult(accountApi.sessionMinutes(System.currentTimeMillis()))
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        ApiResult.Failure()
    }

    override suspend fun getAccounts(): ApiResult<List<UserAccountResponse>> = try {
        toListResult(accountApi.balances())
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        ApiResult.Failure()
    }
}
