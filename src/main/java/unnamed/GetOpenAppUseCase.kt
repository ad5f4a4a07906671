package unnamed

class GetOpenAppUseCase(private val repository: CommunicationPrefsStore) {
    suspend operator fun invoke(): Long {
        return try {
            repository.getLastSyncTime()
        } catch (exception: Exception) {
            AppLogger.LogFactory.tag(GetOpenAppUseCase::class.simpleName.toString()).error(exception)
            // Any failure is logged and reported as 0 instead of being thrown.
            0L
        }
    }
}
