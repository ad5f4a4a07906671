package unnamed

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale

/**
 * Splits milliseconds into parts; only days is left unbounded. For example, 90061000 ms gives 1
 * day, 1 h, 1 min, 1 s.
 */
fun Long.splitDuration(): DurationParts {
    val seconds = (this / 1000) % 60
    val minutes = (this / (1000 * 60)) % 60
    val hours   = (this / (1000 * 60 * 60)) % 24
    val days    = (this / (1000 * 60 * 60 * 24))

    return DurationParts(days, hours, minutes, seconds)
}

/** Records the store the player is in on a trigger mission's card, whose in-store line follows it. */
fun LoyaltyTriggerUiItem.updateStoreState(opapStore: StoreState) {
    val statusHolder = storeStatus.value
    statusHolder?.state?.value = opapStore
}

fun Int.ordinalSuffix(): String {
    if (Locale.getDefault().language == Language.GREEK.code) return "${this}η"

    return when (if (this % 100 in 11..13) 0 else this % 10) {
        1    -> "${this}st"
        2    -> "${this}nd"
        3    -> "${this}rd"
        else -> "${this}th"
    }
}
