package unnamed

class ShouldShowLeaderboardPopUpUseCase(
	private val repository: RemoteDataSource,
) {
	suspend operator fun invoke(): Boolean =
		try {
			repository.hasPendingTickets()
		} catch (e: Exception) {
			AppLogger.tag(LeaderboardLogTag::class.simpleName.toString()).error(e)
			false
		}
}
