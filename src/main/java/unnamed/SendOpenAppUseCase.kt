/*
 * Sends an app-open signal at most once per calendar day, and only for a logged-in player. It
 * reads the last saved time and asks the preferences store about the current time. It saves that
 * time only when the store answers true. Any exception is logged and swallowed.
 */
package unnamed

import java.util.Calendar
import timber.log.Timber

class SendOpenAppUseCase(
    private val repository: CommunicationPrefsStore,
    private val getOpenAppUseCase: GetOpenAppUseCase,
    private val setOpenAppUseCase: SetOpenAppUseCase,
    private val playerInfoBroadcast: PlayerInfoBroadcast
) {

    /**
     * Compares year and day of year in the default time zone, so 23:59 and 00:01 the next day
     * count as different days.
     */
    private fun isSameDay(lastSavedTime: Long, currentTime: Long): Boolean {
        val lastSavedCalendar = Calendar.getInstance().apply { timeInMillis = lastSavedTime }
        val currentCalendar = Calendar.getInstance().apply { timeInMillis = currentTime }

        return lastSavedCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                lastSavedCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)
    }

    suspend operator fun invoke() {
        try {
            val currentTime = System.currentTimeMillis()
            val lastSavedTime = getOpenAppUseCase()
            val isLogged = playerInfoBroadcast.isLoggedIn()

            // A null login state counts as logged out.
            if (isLogged != true || isSameDay(lastSavedTime, currentTime)) {
                Timber.tag(SendOpenAppUseCase::class.simpleName.toString()).d("It's same day.")
                return
            }

            Timber.tag(SendOpenAppUseCase::class.simpleName.toString()).d("Sending open app event at $currentTime")
            val response = repository.isUpdatedSince(currentTime)

            // On false the time stays unsaved, so a later call on the same day tries again.
            if(!response) {
                return
            }

            setOpenAppUseCase.setOpenApp(currentTime)
            Timber.tag(SendOpenAppUseCase::class.simpleName.toString()).d("Open app sent successfully")
        } catch (e: java.lang.Exception) {
            Timber.tag(SendOpenAppUseCase::class.simpleName.toString()).e(e)
        }
    }
}
