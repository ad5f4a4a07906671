/*
 * Turns loyalty off by sending a preference change with loyalty set to false. Only a SUCCESS
 * answer leads to local cleanup: player info, the saved prompt date, vouchers, missions and tiers.
 * After that, lobby setup is requested again with the given uuid. The caller only ever sees
 * SUCCESS or FAILURE.
 */
package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.LoyaltyPref
import kotlin.coroutines.cancellation.CancellationException

class LoyaltyUnsubscriptionUseCase(
    private val changeLoyaltyPrefUseCase: ChangeLoyaltyPrefUseCase,
    private val refreshPlayerInfoUseCase: RefreshPlayerInfoUseCase,
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    private val setLoyaltyPromptLastDateShownUseCase: SaveDateUseCase,
    private val getSavedMsisdnUseCase: GetSavedMsisdnUseCase,
    private val getSavedPlayerIdUseCase: GetSavedPlayerIdUseCase,
    private val getLobbySetupUseCase: GetLobbySetupUseCase,
    private val clearLoyaltyVouchersUseCase: ClearLoyaltyVouchersUseCase,
    private val clearLoyaltyMissionsUseCase: ClearLoyaltyMissionsUseCase,
    private val clearLoyaltyTiersUseCase: ClearLoyaltyTiersUseCase
) {
    suspend operator fun invoke(uuid: String): UnsubscribeResult {
        return try {
            // Any exception here but cancellation, including one from the cleanup after SUCCESS, is
            // reported as FAILURE even when the preference change already went through.
            val result = changeLoyaltyPrefUseCase(
                LoyaltyPref(
                    loyalty = false
                )
            )
            when (result) {
                ChangeLoyaltyPrefResult.SUCCESS -> {
                    handleSuccessResponse(uuid)
                }

                ChangeLoyaltyPrefResult.FAILURE -> {
                    UnsubscribeResult.FAILURE
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled caller stops, instead of getting
            // FAILURE back.
            throw e
        } catch (_: Exception) {
            UnsubscribeResult.FAILURE
        }
    }

    private suspend fun handleSuccessResponse(uuid: String): UnsubscribeResult {
        // If the refresh fails, loyalty false is broadcast directly so listeners still see the
        // change. For any other refresh result, nothing is broadcast here.
        when (refreshPlayerInfoUseCase.refresh()) {
            RefreshPlayerInfoResult.FAILURE -> playerInfoBroadcast.updateLoyalty(false)
            else -> {
            }
        }
        // Saving null clears the stored date of the last loyalty prompt.
        setLoyaltyPromptLastDateShownUseCase.saveDate(null)
        clearLoyaltyVouchersUseCase()
        clearLoyaltyMissionsUseCase()
        clearLoyaltyTiersUseCase()
        // The msisdn and player id are read after the cleanup. The lobby setup result is ignored,
        // and SUCCESS is returned once the call completes.
        val msisdn = getSavedMsisdnUseCase()
        val playerId = getSavedPlayerIdUseCase.fetchAll()
        getLobbySetupUseCase(
            msisdn = msisdn,
            uuid = uuid,
            pamId = playerId
        )
        return UnsubscribeResult.SUCCESS
    }
}
