/*
 * Copies each time field of a TwentyFourSevenTimer into the matching TimerUiState value. It then
 * styles the state according to whether the countdown is in its final seconds.
 */
package unnamed

class TimerStateMapper() {

    fun update(twentyFourSevenTimerUiState: TimerUiState, timer: TwentyFourSevenTimer) {
        twentyFourSevenTimerUiState.days.value = timer.days
        twentyFourSevenTimerUiState.hours.value = timer.hours
        twentyFourSevenTimerUiState.hoursText.value = timer.hoursText
        twentyFourSevenTimerUiState.minutes.value = timer.minutes
        twentyFourSevenTimerUiState.minutesText.value = timer.minutesText
        twentyFourSevenTimerUiState.seconds.value = timer.seconds
        twentyFourSevenTimerUiState.secondsText.value = timer.secondsText

        // For example, 0h 0m 7s counts as the ending stage, while 0h 0m 0s and 0h 1m 5s do not.
        val isInEndingStage =
            timer.hours == 0L &&
                    timer.minutes == 0L &&
                    timer.seconds in 1L..10L
        applyHighlight(twentyFourSevenTimerUiState, isInEndingStage)
    }

    private fun applyHighlight(runningTimerUiState: TimerUiState, isHighlighted: Boolean) {

        // Highlighting raises alpha from 0.45 to 0.75, swaps the background and content colours
        // between timerAccent and the neutral colour, and switches to the highlight label colour.
        runningTimerUiState.style.alpha.value = if (isHighlighted) 0.75F else 0.45F

        runningTimerUiState.style.backgroundColor.value =
            if (isHighlighted) timerAccent else ColorPalette.neutral()

        runningTimerUiState.style.contentColor.value =
            if (isHighlighted) ColorPalette.neutral() else timerAccent

        runningTimerUiState.style.labelColor.value =
            if (isHighlighted) timerHighlightText else timerDefaultText
    }
}
