package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse

/** [AccountRepository2] over the PAM's login API (FeatureFactory builds it on a LoginApi). */
class AccountRepositoryImpl(private val repo: LoginApi, private val mapper: SessionAccountMapper) : AccountRepository2 {
    override suspend fun logout(): ApiResult<VoidApiResponse> = repo.logout()

    override suspend fun fetchLastSessionInfo(): ApiResult<LastSessionData> = when (val result = repo.getLastSession()) {
        is ApiResult.Success -> ApiResult.Success(mapper.toSessionInfo(result.value))
        is ApiResult.Failure -> result
    }
}
