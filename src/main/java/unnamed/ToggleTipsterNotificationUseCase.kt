package unnamed

import timber.log.Timber

/**
 * Toggles the tipster notification for the given loyalty id; any failure is logged and
 * reported as [ResultStatus.FAILURE].
 */
class ToggleTipsterNotificationUseCase(private val tipsterRepository: ChooseTeamRepository){

    suspend operator fun invoke(loyaltyId: String): ResultStatus {
        try {
            // Any exception thrown here is logged and turned into a FAILURE result.
            tipsterRepository.resetLoyalty(loyaltyId)
        }catch (e: Exception) {
            Timber.tag(ToggleTipsterNotificationUseCase::class.simpleName.toString()).e(e)
            return ResultStatus.FAILURE
        }

        // Reached only when resetLoyalty returned without throwing.
        return ResultStatus.SUCCESS
    }
}
