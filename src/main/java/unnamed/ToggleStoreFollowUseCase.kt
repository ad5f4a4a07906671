package unnamed

class ToggleStoreFollowUseCase(private val tipsterRepository: RemoteDataSource) {

    suspend operator fun invoke(id: String) {
        // Repository exceptions are only logged and never reach the caller.
        try {
            tipsterRepository.markRead(id)
        } catch (exception: Exception) {
            LogFactory.tag(ToggleStoreFollowUseCase::class.simpleName.toString()).error(exception)
        }
    }
}
