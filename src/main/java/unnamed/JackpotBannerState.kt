/*
 * Models the jackpot banner as an error, a message or a countdown timer. Only Message and Timer
 * carry values, and the timer's day, hour and minute texts sit in mutable holders.
 */
package unnamed

sealed class JackpotBannerState {
    data object Error : JackpotBannerState()

    class Message(val messageResId: MutableStateHolder<Int>) : JackpotBannerState()
    data class Timer(
        val daysLeft: MutableStateHolder<String>,
        val hoursLeft: MutableStateHolder<String>,
        val minutesLeft: MutableStateHolder<String>,
        val remainingTime: Long,
        val nextDraw: String,
        val jackpotBannerTexts: List<JackpotBannerText>
    ) : JackpotBannerState()
}
