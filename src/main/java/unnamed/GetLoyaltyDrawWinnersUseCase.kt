package unnamed

class GetLoyaltyDrawWinnersUseCase(private val repository: LoyaltyRepository) {

    /**
     * Any Exception from the repository is logged and returned as an empty list.
     */
    suspend operator fun invoke(drawId: String) : List<LoyaltyDrawWinner> {
        return try {
            repository.getWinners(drawId)
        } catch (exception: Exception) {
            AppLogger.tag(GetLoyaltyDrawWinnersUseCase::class.simpleName.toString()).error(exception)
            listOf()
        }
    }

}
