/*
 * Counts down to a daily time window. Before or after the window it targets the next start, and
 * inside the window it targets the next interval boundary measured from the start. updateCountdown
 * picks the target and hands it to startTimer. The TickTimer then reports each second through
 * dispatchTime to the callback, and when it finishes it calls updateCountdown again so the
 * countdown reschedules itself. Ticking begins only after the lifecycle owner resumes this
 * observer, and pausing cancels it.
 */
package unnamed

import android.os.CountDownTimer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * startTime and endTime are time-of-day strings that are joined to today's date and parsed as
 * HH:mm:ss. interval is in minutes, since millisUntilNextInterval converts it with
 * TimeUnit.MINUTES.
 */
class DrawCountdown(
    private val startTime: String,
    private val endTime: String,
    private val interval: Int,
    private val callback: (RunningTimer) -> Unit
) : DefaultLifecycleObserver {

    companion object

    private var timer: CountDownTimer? = null

    private inner class TickTimer(millis: Long) : CountDownTimer(millis, TimeUnit.SECONDS.toMillis(1)) {
        override fun onFinish() {
            // Finishing does not end the cycle: updateCountdown recomputes the next target and
            // starts a fresh timer.
            updateCountdown()
        }

        override fun onTick(millisUntilFinished: Long) {
            dispatchTime(millisUntilFinished)
        }
    }

    fun startTimer(millis: Long) {
        // The previous timer is cancelled first so two never tick together, and a non-positive
        // duration leaves no timer running.
        cancelTimer()
        if (millis <= 0) return
        timer = TickTimer(millis).start()
    }

    fun cancelTimer() {
        timer?.cancel()
    }

    override fun onPause(owner: LifecycleOwner) {
        cancelTimer()
    }

    override fun onResume(owner: LifecycleOwner) {
        updateCountdown()
    }

    private fun updateCountdown() {
        try {
            val calendar = Calendar.getInstance()
            val simpleDateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.getDefault())
            val currentDate =
                calendar.timeInMillis.formatMillis("dd/MM/yy")

            val startDateTime = "$currentDate $startTime"
            val startDate = simpleDateFormat.parse(startDateTime)

            val endDateTime = "$currentDate $endTime"
            val endDate = simpleDateFormat.parse(endDateTime)

            // The window check is strict, so exactly at the start or end time the else branch
            // runs. For example, at the start the difference is 0 and millisUntilStart returns one
            // minute.
            if (calendar.timeInMillis > (startDate?.time
                    ?: 0L) && calendar.timeInMillis < (endDate?.time ?: 0L)
            ) {
                startTimer(
                    millisUntilNextInterval((calendar.timeInMillis - (startDate?.time ?: 0L)) / 1000)
                )
            } else {
                // After the end time this difference is negative, and millisUntilStart wraps it
                // into the next day.
                startTimer(millisUntilStart(((startDate?.time ?: 0L) - calendar.timeInMillis) / 1000))
            }

        } catch (ex: Exception) {
            Timber.tag(DrawCountdown::class.simpleName.toString()).c(ex)
        }
    }

    private fun millisUntilStart(secondsToNextDraw: Long): Long {
        // floorMod keeps the value in 0..86399. For example, a 20:00 start at 21:30 gives -5400,
        // which wraps to 81000 s (22 h 30 min). The returned sum is secondsToRun in milliseconds
        // plus one extra minute.
        val secondsToRun = Math.floorMod(secondsToNextDraw, 60L * 60 * 24)
        val hoursUntilStart = secondsToRun / 3600
        val remainder = (secondsToRun % 3600)
        val secondsUntilStart = remainder % 60
        val minutesUntilStart = remainder / 60

        return TimeUnit.HOURS.toMillis(hoursUntilStart) +
                TimeUnit.MINUTES.toMillis(minutesUntilStart) +
                TimeUnit.SECONDS.toMillis(secondsUntilStart) +
                TimeUnit.MINUTES.toMillis(1)
    }

    private fun millisUntilNextInterval(secondsToNextDraw: Long): Long {
        // Whole days and hours since the start are dropped, so the boundary is counted within the
        // current hour. For example, with interval 5 at 7 min 20 s after the start: mins 7,
        // minutesUntilEnd 3, rest 20, giving 2 min 40 s. Exactly on a boundary it returns a full
        // interval.
        val secondsToRun = secondsToNextDraw % (60 * 60 * 24) % 3600

        val rest = secondsToRun % 60
        val mins = secondsToRun / 60
        val minutesUntilEnd = interval - mins % interval

        val secondsUntilEnd = if (rest == 0L) {
            0
        } else {
            60 - rest
        }

        return if (secondsUntilEnd == 0L) {
            TimeUnit.MINUTES.toMillis(minutesUntilEnd)
        } else {
            TimeUnit.MINUTES.toMillis(minutesUntilEnd - 1) +
                    TimeUnit.SECONDS.toMillis(secondsUntilEnd)
        }
    }

    private fun dispatchTime(millis: Long) {
        val duration = TimeUnit.MILLISECONDS.toSeconds(millis)
        // runningTimeInHours holds the total minutes and runningHours the total hours. showSeconds
        // is true only below one hour.
        val runningTimeInHours = duration / 60
        val runningHours = runningTimeInHours / 60
        val hours = runningHours % 60
        val minutes = runningTimeInHours % 60
        val seconds = duration % 60
        val currentTime = Calendar.getInstance(TimeZone.getDefault())
        // Adds the remaining time to the milliseconds elapsed since local midnight, so the text
        // below is the clock time when the countdown ends. For example, 90 minutes left at 14:20
        // gives 15:50, with hours wrapped by % 24.
        val targetTime = millis + (currentTime.get(Calendar.HOUR_OF_DAY) * 60 + currentTime.get(Calendar.MINUTE)) * 60 * 1000 + currentTime.get(
            Calendar.SECOND
        ) * 1000 + currentTime.get(Calendar.MILLISECOND) * 1

        val targetHoursMinutesText =
            "${String.format("%02d", TimeUnit.MILLISECONDS.toHours(targetTime) % 24)}:${
                String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(targetTime) % 60)
            }"

        callback(
            RunningTimer(
                hours = TimeFormatter.formatTwoDigits(hours),
                hoursValue = hours,
                minutes = TimeFormatter.formatTwoDigits(minutes),
                minutesValue = minutes,
                seconds = TimeFormatter.formatTwoDigits(seconds),
                secondsValue = seconds,
                targetTime = targetHoursMinutesText,
                showSeconds = runningHours < 1,
            )
        )
    }
}
