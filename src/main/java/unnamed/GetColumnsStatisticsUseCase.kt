package unnamed

class GetColumnsStatisticsUseCase(
    private val repository: Repository,
) {
    suspend operator fun invoke(): Eo1<List<KinoColumnStatistics>> =
        try {
            repository.fetchDraws()
        } catch (e: Exception) {
            Mo1.w()
        }
}
