/*
 * Copies each RunningTimer field into the matching UI state holder, then sets the highlight alpha
 * and colors. The highlight turns on only in the last ten seconds, when hours and minutes are
 * zero.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class RunningTimerBinder {

    fun bind(uiState: RunningTimerUiState, model: RunningTimer) {
        uiState.hours.value = model.hours
        uiState.hoursValue.value = model.hoursValue
        uiState.minutes.value = model.minutes
        uiState.minutesValue.value = model.minutesValue
        uiState.seconds.value = model.seconds
        uiState.secondValue.value = model.secondValue
        uiState.activeDrawExists.value = model.activeDrawExists
        uiState.nextDraw.value = model.nextDraw
        // For example, 0:00:07 is highlighted, but 0:00:00 and 0:01:05 are not.
        val shouldHighlight = model.hoursValue == 0L && model.minutesValue == 0L && model.secondValue in 1..10
        applyHighlight(uiState, shouldHighlight)
    }

    private fun applyHighlight(uiState: RunningTimerUiState, highlighted: Boolean) {
        // Highlighting raises the alpha from 0.45 to 0.75, swaps primary and secondary between
        // accent and white, and switches the tertiary palette color.
        uiState.highlight.alpha.value = if (highlighted) 0.75f else 0.45f
        uiState.highlight.primaryColor.value = if (highlighted) ColorPalette.accentColor() else Color.White
        uiState.highlight.secondaryColor.value = if (highlighted) Color.White else ColorPalette.accentColor()
        uiState.highlight.tertiaryColor.value =
            if (highlighted) ColorPalette.highlightedTertiaryColor() else ColorPalette.defaultTertiaryColor()
    }
}
