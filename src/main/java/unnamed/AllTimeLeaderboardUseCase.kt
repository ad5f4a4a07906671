package unnamed

class AllTimeLeaderboardUseCase(
    private val tipsterRepository: RemoteDataSource
) {
    companion object

    suspend operator fun invoke(
        region: String? = null,
        storeId: String? = null,
        page: String? = null,
        rpp: String? = "20"
    ): TipsterLeaderboards? {
        // Any Exception is logged and mapped to null. Results come 20 per page unless rpp says
        // otherwise.
        return try {
            tipsterRepository.listStores(
                region = region,
                storeId = storeId,
                page = page,
                rpp = rpp
            )
        } catch (e: Exception) {
            Logger3.factory.getLogger(AllTimeLeaderboardUseCase::class.simpleName.toString()).log(e)
            null
        }
    }
}
