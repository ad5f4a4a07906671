package unnamed

import android.content.SharedPreferences

/** Records a play-and-get tip as shown, so GetNonShownPlayAndGetTooltipsUseCase leaves it out. */
class SetPlayAndGetTooltipShownUseCase(private val preferences: SharedPreferences) {
    operator fun invoke(tooltip: PlayAndGetTooltip) {
        preferences.edit().putBoolean(tooltip.prefKey, true).apply()
    }
}
