/*
 * Stores whether the draggable slider's tooltip should show, under one fixed preferences key,
 * written asynchronously through apply.
 */
package unnamed

import android.content.SharedPreferences

class SetDraggableSliderTooltipUseCase(private val preferences: SharedPreferences) {
    fun execute(show: Boolean) {
        preferences.edit().putBoolean(PREFS_DRAGGABLE_SLIDER_TOOLTIP, show).apply()
    }

    private companion object {
        const val PREFS_DRAGGABLE_SLIDER_TOOLTIP = "PREFS_DRAGGABLE_SLIDER_TOOLTIP"
    }
}
