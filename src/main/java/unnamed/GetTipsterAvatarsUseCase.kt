package unnamed

class GetTipsterAvatarsUseCase(private val repository: RemoteDataSource) {

    suspend operator fun invoke() {
        // Failures are logged and swallowed; callers never receive the exception.
        try {
            repository.fetchAppSettings()
        } catch (e: Exception) {
            AppLog.tag(GetTipsterAvatarsUseCase::class.simpleName.toString()).error(e)
        }
    }
}
