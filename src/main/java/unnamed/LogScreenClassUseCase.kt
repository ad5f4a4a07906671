package unnamed

/** Logs that the screen named [screenClass] is shown. */
class LogScreenClassUseCase(private val repository: AnalyticsTracker3) {

    suspend operator fun invoke(screenClass: CharSequence) {
        repository.logScreen(screenClass.toString())
    }

    /** The same, under the name some view models call it by (as LogScreenUseCase). */
    suspend fun execute(screenClass: CharSequence) = invoke(screenClass)
}

/** The leaderboard's homepage logs its screen under this name. */
typealias LogScreenUseCase = LogScreenClassUseCase
