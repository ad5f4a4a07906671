/*
 * Counts down to the next interval boundary of a game that runs around the clock from a daily
 * start time, and restarts the count while a lifecycle owner is resumed. onResume calls
 * refreshCountdown, which measures the seconds since the latest start and passes the time to the
 * next boundary to startTimer, and onPause cancels. Each one-second tick sends the remaining time
 * and the clock time at which it ends through callback. Each finished countdown calls
 * refreshCountdown again.
 */
package gr.dorberen.store.util.timer

import android.os.CountDownTimer
import timber.log.Timber
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import unnamed.CountdownValueFormatter
import unnamed.formatMillis
import unnamed.TwentyFourSevenGameCountdown

/**
 * startTime must be in the HH:mm:ss form, because it is parsed after a dd/MM/yy date; interval is
 * a length in minutes.
 */
class TwentyFourSevenGameCountdownTimer(private val startTime: String,
                                        private val interval: Int,
                                        private val callback: (TwentyFourSevenGameCountdown) -> Unit): DefaultLifecycleObserver {

    private var timer: CountDownTimer? = null

    override fun onResume(owner: LifecycleOwner) {
        owner.apply {
            refreshCountdown()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        owner.apply {
            cancelTimer()
        }
    }

    private class TickingCountdown(millis: Long,
                                   private val timer: TwentyFourSevenGameCountdownTimer): CountDownTimer(millis, 1000) {

        override fun onTick(millisUntilFinished: Long) = timer.onCountdownTick(millisUntilFinished)

        override fun onFinish() = timer.refreshCountdown()

    }

    /**
     * Cancelling before starting means repeated resumes never stack countdowns, and a non-positive
     * delay starts nothing.
     */
    fun startTimer(delayInMillis: Long) {
        cancelTimer()
        if (delayInMillis <= 0) return
        timer = TickingCountdown(delayInMillis, this).start()
    }

    fun cancelTimer() {
        timer?.cancel()
    }

    /**
     * Parse failures, and an interval of zero, are logged and leave no countdown running until the
     * next resume.
     */
    private fun refreshCountdown() {
        try {
            val currentDateAndTime = Calendar.getInstance()
            val sdf = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.getDefault())
            val startDrawTime = sdf.parse("${currentDateAndTime.timeInMillis.formatMillis("dd/MM/yy")} ${startTime}")
            // The value computed here is in seconds: the time elapsed since the most recent start.
            val delayInMillis = if (currentDateAndTime.timeInMillis > (startDrawTime?.time ?: 0L)) {
                ((currentDateAndTime.timeInMillis - (startDrawTime?.time ?: 0L)) / 1000)
            } else {
                // Before today's start, the calendar steps back a day to parse yesterday's start,
                // then steps forward again so that elapsed time is measured from now.
                currentDateAndTime.add(Calendar.DAY_OF_YEAR, -1)
                val startDrawPreviousDayTime =
                    sdf.parse("${currentDateAndTime.timeInMillis.formatMillis("dd/MM/yy")} $startTime")
                currentDateAndTime.add(Calendar.DAY_OF_YEAR, 1)
                ((currentDateAndTime.timeInMillis - (startDrawPreviousDayTime?.time ?: 0L)) / 1000)
            }

            startTimer(computeIntervalDelay(delayInMillis))
        } catch (e: Exception) {
            Timber.tag(TwentyFourSevenGameCountdownTimer::class.simpleName.toString()).e(e)
        }
    }

    /**
     * Only the position within the current hour since start counts, so the boundaries begin again
     * each hour. With an interval of 10 and 3725 seconds, the time is 2 min 5 s into the hour, so
     * the wait is 7 min 55 s, or 475000 ms. On an exact boundary it returns a full interval.
     */
    @Suppress("MagicNumber")
    private fun computeIntervalDelay(delay: Long): Long {
        val remainingSeconds = delay % (3600 * 24)
        val secondsIntoHour = remainingSeconds % 3600
        val timerSeconds = secondsIntoHour % 60
        val timerMinutes = secondsIntoHour / 60
        val minutes = interval - (timerMinutes % interval)
        val seconds = if (timerSeconds != 0L) 60 - timerSeconds else 0L
        val minutesOfDelay = if (seconds != 0L) minutes - 1 else minutes
        return TimeUnit.MINUTES.toMillis(minutesOfDelay) + TimeUnit.SECONDS.toMillis(seconds)
    }

    /**
     * Splits the remaining millis into hour, minute and second parts, each sent both as a number
     * and as text from CountdownValueFormatter.
     */
    @Suppress("MagicNumber")
    private fun onCountdownTick(millisUntilFinished: Long) {
        val totalSecs = millisUntilFinished / 1000
        val timeElapsedMins = totalSecs / 60
        val timeElapsedHours = timeElapsedMins / 60
        val hours = timeElapsedHours % 60
        val minutes = timeElapsedMins % 60
        val seconds = totalSecs % 60
        // Time of day (in millis since midnight) at which the countdown ends
        val currentTime = Calendar.getInstance(TimeZone.getDefault())
            .run {
                ((get(Calendar.HOUR_OF_DAY) * 60) + get(Calendar.MINUTE)) * 60000 +
                        (get(Calendar.SECOND) * 1000) + get(Calendar.MILLISECOND) + millisUntilFinished
            }

        // Adding the remaining millis to the time since midnight gives the end time, wrapped by %
        // 24: at 23:55 with 10 minutes left, hoursNext is 00:05.
        TimeUnit.MILLISECONDS.run {
            val hoursNext = String.format("%02d", toHours(currentTime) % 24) + ":" +
                    String.format("%02d", toMinutes(currentTime) % 60)

            callback(TwentyFourSevenGameCountdown(CountdownValueFormatter.format(hours), hours,
                CountdownValueFormatter.format(minutes), minutes,
                CountdownValueFormatter.format(seconds), seconds,
                hoursNext,
            ))
        }
    }

    companion object
}
