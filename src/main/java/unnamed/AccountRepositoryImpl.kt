package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse

/** [AccountRepository2] over the PAM's login API (FeatureFactory builds it on a LoginApi). */
class AccountRepositoryImpl(private val repo: LoginApi) : AccountRepository2 {
    override suspend fun logout(): ApiResult<VoidApiResponse> = repo.logout()
}
