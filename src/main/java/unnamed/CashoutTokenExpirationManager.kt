/*
 * Keeps a cashout token's expiry time, parsed from a UTC server timestamp, and calls a listener
 * once a one-shot Timer reaches it. Callers set the listener and expiry first, then call
 * scheduleExpirationCheck; stopExpirationCheck cancels the timer.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import timber.log.Timber

class CashoutTokenExpirationManager {
    private var timer: Timer? = null
    /**
     * Starts as construction time, so if no expiry is ever set, later scheduling sees a negative
     * delay.
     */
    private var expirationDate = Date()
    private var listener: ActionCallback? = null

    private fun notifyExpirationDateReached() {
        Timber.d("CashoutTokenExpirationManager: notifyExpirationDateReached")
        listener?.execute()
    }

    fun updateExpirationDate(serverDate: String) {
        val simpleDateFormat = SimpleDateFormat(DateFormats.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC.pattern, Locale.getDefault())
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

        // Any parse failure becomes null, and the fallback below then treats the token as expiring
        // now.
        val expirationDate = try {
            simpleDateFormat.parse(serverDate)
        } catch (e: Exception) {
            null
        }

        Timber.d("CashoutTokenExpirationManager: $serverDate is now $expirationDate")
        this.expirationDate = expirationDate ?: Date()
    }

    fun setListener(listener: ActionCallback) {
        this.listener = listener
    }

    fun scheduleExpirationCheck() {
        val task = object: TimerTask() {
            override fun run() {
                val currentDate = Date()
                // The task reads expirationDate when it runs, so an update made after scheduling
                // still affects this check.
                if (currentDate.after(expirationDate)) {
                    Timber.d("CashoutTokenExpirationManager: currentDate.after(expirationDate) == true")
                    notifyExpirationDateReached()
                }
            }
        }

        val currentTimeInMillis = System.currentTimeMillis()
        val scheduleExecutionTimeInMillis = expirationDate.time
        val remainingTimeDelay = scheduleExecutionTimeInMillis - currentTimeInMillis

        Timber.d("CashoutTokenExpirationManager: Remaining time delay $remainingTimeDelay")
        // A past expiry schedules nothing and never notifies; an expiry 5000 ms ahead runs the
        // task after 5000 ms.
        if (remainingTimeDelay >= 0) {
            timer = Timer()
            timer?.schedule(task, remainingTimeDelay)
        }
    }

    fun stopExpirationCheck() {
        Timber.d("CashoutTokenExpirationManager: stopExpirationCheck")
        timer?.cancel()
        timer = null
    }
}
