/*
 * Turns login network responses into app models: the last session into LastSessionData and the
 * account list into an AccountState.
 */
package unnamed

import gr.dorberen.login.network.model.UserAccountResponse
import gr.dorberen.login.network.model.UserLastSessionResponse

class SessionAccountMapper {
    /**
     * A missing ip or login time becomes an empty string; isInactiveTimeout is true only when
     * logoutMethod is exactly INACTIVE_TIMEOUT.
     */
    fun toSessionInfo(
        lastSessionResponse: UserLastSessionResponse
    ): LastSessionData = LastSessionData(
        ip = lastSessionResponse.ipAddress?: "",
        loginTime = lastSessionResponse.loginTime?: "",
        isInactiveTimeout = lastSessionResponse.logoutMethod == "INACTIVE_TIMEOUT"
    )

    fun toAccountsSummary(
        apiResponse: List<UserAccountResponse>
    ): AccountState{

        // isSportsbook checks only the first product id.
        val products = apiResponse.map { account ->
                Product(
                    balance = account.balance,
                    buyingPower = account.buyingPower,
                    type = account.accountType?: "",
                    isSportsbook = account.productIds?.firstOrNull() == "SPORTSBOOK"
                )
            }

        // SPORTSBOOK may appear anywhere in the ids here: buying powers 10 (SPORTSBOOK) and 5
        // (other) give 10.
        val mainBalance = apiResponse.filter { account ->
            account.productIds?.any { it == "SPORTSBOOK" } == true
        }.sumOf {
            it.buyingPower
        }

        // lastSessionData stays at its default; walletLogin is true when any account came back.
        return AccountState(mainBalance = mainBalance, lastSessionData = LastSessionData(), products = products, walletLogin = products.isNotEmpty())
    }
}
