/*
 * Confirms a phone number with an OTP. On success it resets account-related state: tracker flags,
 * stored and saved bets, loyalty and communication prompt data, live score notifications, and the
 * stored player id and msisdn. Any exception is returned as an OutcomeCode instead of being
 * thrown, and API errors are mapped by their error id.
 */
package unnamed

import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.ApiErrorResponse

class UpdateUuidUseCase(
    private val repository: AccountRepository,
    private val changeTrackersStatusUseCase: ChangeTrackersStatusUseCase,
    private val changePerformanceTrackersUseCase: ChangePerformanceTrackersUseCase,
    private val changeTargetingTrackersUseCase: ChangeTargetingTrackersUseCase,
    private val deleteAllBetsUseCase: DeleteAllBetsUseCase,
    private val deleteAllSavedBetsUseCase: DeleteSavedBets,
    private val saveLoyaltySelectionUseCase: SelectionUseCase,
    private val setLoyaltyPromptLastDateShownUseCase: SaveDateUseCase,
    private val updateLiveScoreNotificationsUseCase: NotificationSettingsUpdater,
    private val setCommunicationPrefsPromptLastDateShownUseCase: DateUpdateUseCase,
    private val savePlayerIdUseCase: PlayerRefresher,
    private val saveMsisdnUseCase: MsisdnRegistrationUseCase,
) {
    suspend operator fun invoke(msisdn: String, otp: String): OutcomeCode {
        return try {
            // The number is prefixed with 30 and no plus sign, so 691234567 becomes 30691234567.
            // If this call fails, none of the resets below run.
            repository.confirmMsisdn("$GREECE_COUNTRY_CODE$msisdn", otp)

            changeTrackersStatusUseCase.invoke(false)
            changePerformanceTrackersUseCase.invoke(true)
            changeTargetingTrackersUseCase.invoke(true)

            deleteAllBetsUseCase.invoke()
            deleteAllSavedBetsUseCase.invoke()

            saveLoyaltySelectionUseCase.setSelection(null)
            setLoyaltyPromptLastDateShownUseCase.saveDate(null)

            setCommunicationPrefsPromptLastDateShownUseCase.updateDate(null)
            updateLiveScoreNotificationsUseCase.setNotificationsEnabled(true)

            savePlayerIdUseCase.refresh("")
            saveMsisdnUseCase.registerMsisdn("")

            OutcomeCode.SUCCESS
        } catch (e: Exception) {
            mapException(e)
        }
    }

    private fun mapException(exception: Exception): OutcomeCode =
        if (exception is ApiCustomException) {
            // Only ApiCustomException carries an error id; any other exception becomes FAILURE.
            mapErrorResponse(exception.errorResponse)
        } else {
            OutcomeCode.FAILURE
        }

    /**
     * Error ids other than the two listed fall back to CONTACT_OPAP.
     */
    private fun mapErrorResponse(errorResponse: ApiErrorResponse): OutcomeCode =
        when (errorResponse.errorId) {
            "UUID_CONSECUTIVE_UPDATES" -> OutcomeCode.UUID_CONSECUTIVE_UPDATES
            "OTP_VERIFICATION_FAILED" -> OutcomeCode.OTP_VERIFICATION_FAILED
            else -> OutcomeCode.CONTACT_OPAP
        }

    private companion object {
        const val GREECE_COUNTRY_CODE = "30"
    }
}
