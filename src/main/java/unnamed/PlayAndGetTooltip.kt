package unnamed

import androidx.annotation.StringRes

/** The play-and-get screen's tips, in the order they show; each shows until the member moves past it once. */
enum class PlayAndGetTooltip(@StringRes val text: Int) {
    OFFERS(R.string.play_and_get_tooltip_offers),
    SORT(R.string.play_and_get_tooltip_sort);

    /** The preference that records this tip as shown. */
    val prefKey: String get() = "PREFS_PLAY_AND_GET_TOOLTIP_$name"
}
