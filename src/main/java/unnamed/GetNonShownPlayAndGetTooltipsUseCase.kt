package unnamed

import android.content.SharedPreferences
import java.util.LinkedList
import java.util.Queue

/** The play-and-get tips not shown yet, in order (SetPlayAndGetTooltipShownUseCase records one as shown). */
class GetNonShownPlayAndGetTooltipsUseCase(private val preferences: SharedPreferences) {
    operator fun invoke(): Queue<PlayAndGetTooltip> =
        LinkedList(PlayAndGetTooltip.entries.filterNot { preferences.getBoolean(it.prefKey, false) })
}
