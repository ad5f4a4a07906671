package unnamed

class GetMissionsHistoryUseCase(
    private val repository: LoyaltyRepository
){

    suspend operator fun invoke() {
        // Any Exception is logged under the class name and not rethrown.
        try {
            repository.getMissionsHistory()
        } catch (e: Exception) {
            sh5.a.h(
                GetMissionsHistoryUseCase::class.simpleName.toString()
            ).c(e)
        }
    }
}
