package unnamed

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale

fun Double.formatDecimal(): String {
    // Only infinite values get a minimum of one fraction digit; finite values get none.
    val bonus = if (isInfinite()) 1 else 0

    val format = DecimalFormat()

    // Comma is the decimal mark and dot the grouping mark, so 1234.5 prints as "1.234,5" with the
    // usual pattern.
    val symbols = format.decimalFormatSymbols.apply {
        decimalSeparator = ','
        groupingSeparator = '.'
    }

    format.apply {
        decimalFormatSymbols = symbols
        isDecimalSeparatorAlwaysShown = false
        minimumFractionDigits = bonus
    }

    return format.format(this)
}

fun Int.formatInteger(): String = toDouble().formatDecimal()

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

fun LoyaltyTriggerUiItem.updateStoreState(opapStore: StoreState) {
    val statusHolder = storeStatus.value
    statusHolder?.state?.value = opapStore

    // The store state above is recorded even when the item is already completed.
    if (state.value.isCompleted) {
        state.value.completed.value = true
        return
    }

    state.value.message.value = when (opapStore.status) {
        DeviceStatus.IN_STORE -> AppStrings.inStoreMessage
        else                  -> AppStrings.notInStoreMessage
    }

    state.value.completed.value = opapStore.status == DeviceStatus.IN_STORE
}

fun Int.ordinalSuffix(): String {
    if (Locale.getDefault().language == Language.GREEK.code) return "${this}η"

    return when (this) {
        1    -> "${this}st"
        2    -> "${this}nd"
        3    -> "${this}rd"
        else -> "${this}th"
    }
}
