/*
 * Runs a per-second countdown for a game that is open only between a daily start time and end
 * time, and restarts it while a lifecycle owner is resumed. onResume calls refreshCountdown, which
 * picks the delay to the next event and passes it to startTimer, and onPause cancels the
 * countdown. Each tick sends a RunningGameCountdown to callback. Each finished countdown calls
 * refreshCountdown again, so countdowns keep following one another until the owner pauses.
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
import unnamed.RunningGameCountdown

/**
 * startTime and endTime must be in the HH:mm:ss form, because they are appended to today's date
 * and parsed together with it; interval is a number of minutes.
 */
class RunningGameCountdownTimer(private val startTime: String,
                                private val endTime: String,
                                private val interval: Int,
                                private val callback: (RunningGameCountdown) -> Unit): DefaultLifecycleObserver {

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
                                   private val timer: RunningGameCountdownTimer): CountDownTimer(millis, 1000) {

        override fun onTick(millisUntilFinished: Long) = timer.onCountdownTick(millisUntilFinished)

        override fun onFinish() = timer.refreshCountdown()

    }

    /**
     * Cancelling first keeps at most one countdown running, and a zero or negative delay leaves
     * none running.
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
     * Inside the window it waits for the next interval boundary counted from start; outside it, it
     * waits for the next start plus one minute. A parse error or an interval of zero is caught and
     * logged, and no countdown starts.
     */
    private fun refreshCountdown() {
        try {
            val currentDateAndTime = Calendar.getInstance()
            val sdf = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.getDefault())
            val currentDate = currentDateAndTime.timeInMillis.formatMillis("dd/MM/yy")
            val startDrawTime = sdf.parse("$currentDate ${startTime}")
            val endDrawTime = sdf.parse("$currentDate ${endTime}")

            val delayInMillis = if (currentDateAndTime.timeInMillis > (startDrawTime?.time ?: 0L) &&
                currentDateAndTime.timeInMillis < (endDrawTime?.time ?: 0L)) {
                val timerSecs = (currentDateAndTime.timeInMillis - (startDrawTime?.time ?: 0L)) / 1000
                computeIntervalDelay(timerSecs)
            } else {
                val timerSecs = ((startDrawTime?.time ?: 0L) - currentDateAndTime.timeInMillis) / 1000
                // When today's start has already passed and the time is outside the window, adding
                // a day aims at tomorrow's start: at 22:00 with a start of 20:00, -7200 seconds
                // becomes 79200.
                computeHourlyDelay(if (timerSecs < 0) timerSecs + 3600 * 24 else timerSecs)
            }
            startTimer(delayInMillis)
        } catch (e: Exception) {
            Timber.tag(RunningGameCountdownTimer::class.simpleName.toString()).e(e)
        }
    }

    @Suppress("MagicNumber")
    private fun computeHourlyDelay(delay: Long): Long {
        val remainingSeconds = delay % (3600 * 24)
        val timerHours = remainingSeconds / 3600
        val secondsIntoHour = remainingSeconds % 3600
        val timerMinutes = secondsIntoHour / 60
        val timerSeconds = (secondsIntoHour % 60)
        return TimeUnit.HOURS.toMillis(timerHours) +
                TimeUnit.MINUTES.toMillis(timerMinutes) +
                TimeUnit.SECONDS.toMillis(timerSeconds) + 60000 // Add 1 minute
    }

    /**
     * Finds the wait until the next multiple of interval minutes, measured within the current hour
     * since start. For 3725 seconds with an interval of 15, the time is 2 min 5 s into the hour,
     * so the wait is 12 min 55 s, or 775000 ms. Exactly on a boundary it returns a full interval,
     * never zero.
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
     * The last flag passed to the callback is true while less than an hour remains.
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

        // hoursNext is the HH:mm at which the countdown ends, wrapped by % 24: at 23:50 with 20
        // minutes left, 87000000 ms gives 00:10.
        TimeUnit.MILLISECONDS.run {
            val hoursNext = String.format("%02d", toHours(currentTime) % 24) + ":" +
                    String.format("%02d", toMinutes(currentTime) % 60)

            callback(RunningGameCountdown(CountdownValueFormatter.format(hours), hours,
                CountdownValueFormatter.format(minutes), minutes,
                CountdownValueFormatter.format(seconds), seconds,
                hoursNext,
                timeElapsedHours < 1,
            ))
        }
    }

    companion object
}
