package unnamed

/** Keeps when the player put off the suggested tipsters pop-up (the time [ShouldShowSuggestedPopUpUseCase] counts from). */
class SetSuggestedPopUpPrefsPromptLastDateShownUseCase(private val repository: RemoteDataSource) {
    suspend operator fun invoke(date: Long) {
        repository.syncDate(date)
    }
}
