package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse

/** The sportsbook wallet's account: what the wallet login calls on it. */
interface AccountRepository2 {
    suspend fun logout(): ApiResult<VoidApiResponse>
}
