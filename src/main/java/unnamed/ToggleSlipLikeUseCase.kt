package unnamed

class ToggleSlipLikeUseCase constructor(
    private val repository: RemoteDataSource
) {

    /**
     * Any Exception from cancelSlip is logged under the class's simple name and reported as
     * FAILURE.
     */
    suspend operator fun invoke(slipId: String): ResultStatus {
        return try {
            repository.cancelSlip(slipId)
            ResultStatus.SUCCESS
        } catch (e: Exception) {
            val methodName = ToggleSlipLikeUseCase::class.simpleName
            Logger.tag(methodName.toString()).error(e)
            ResultStatus.FAILURE
        }
    }
}
