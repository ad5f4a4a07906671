package unnamed

import gr.dorberen.network_common.model.base.VoidApiResponse

/** The sportsbook wallet's account: what the wallet login calls on it. */
interface AccountRepository2 {
    suspend fun logout(): ApiResult<VoidApiResponse>

    /** The player's previous PAM session (address, login time, whether it timed out). */
    suspend fun fetchLastSessionInfo(): ApiResult<LastSessionData>
}
