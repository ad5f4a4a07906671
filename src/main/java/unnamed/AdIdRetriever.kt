package unnamed

class AdIdRetriever(private val repository: AnniversaryRepository) {

    suspend fun fetchAdId(): String? {
        return try {
            repository.getPlayerId()
        } catch (e: Exception) {
            // Any failure is logged and turned into null, so callers never see an exception.
            AppLogger.getLogger(AdIdRetriever::class.simpleName.toString()).error(e)
            null
        }
    }
}
