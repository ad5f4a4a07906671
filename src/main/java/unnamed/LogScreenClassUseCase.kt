package unnamed

/** Logs that the screen named [screenClass] is shown. */
class LogScreenClassUseCase(private val repository: AnalyticsTracker3) {

    suspend operator fun invoke(screenClass: CharSequence) {
        repository.logScreen(screenClass.toString())
    }
}
