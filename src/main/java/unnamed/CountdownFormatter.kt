/*
 * Splits a countdown value into days, hours, minutes and seconds, and writes each one as a
 * zero-padded two-digit string into the matching field of the timer.
 */
package unnamed

import android.annotation.SuppressLint

class CountdownFormatter {

    @SuppressLint("DefaultLocale")
    fun updateTimer(timer: DrawTimer, countdown: Long) {
        val duration = countdown.splitDuration()
        timer.days.value = String.format("%02d", duration.days)
        timer.hours.value = String.format("%02d", duration.hours)
        timer.minutes.value = String.format("%02d", duration.minutes)
        timer.seconds.value = String.format("%02d", duration.seconds)
    }
}
