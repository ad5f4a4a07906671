/*
 * Formats an Int as an integer string, reusing one NumberFormat for each distinct set of digit
 * limits, grouping flag and locale language tag.
 */
package unnamed

import java.text.NumberFormat
import java.util.Locale
import java.util.WeakHashMap

private val cache = WeakHashMap<String, NumberFormat>()

private fun getOrCreateFormat(
    minDigits: Int,
    maxDigits: Int,
    isGroupingUsed: Boolean,
    locale: Locale
): NumberFormat {
    // Example key: minDigits 2, maxDigits 40, no grouping and US English give 2.40.false.en-US.
    val key = "$minDigits.$maxDigits.$isGroupingUsed.${locale.toLanguageTag()}"

    return cache.getOrPut(key) {
        NumberFormat.getIntegerInstance(locale)
            .apply {
                this@apply.isGroupingUsed = isGroupingUsed
                this@apply.minimumIntegerDigits = minDigits
                this@apply.maximumIntegerDigits = maxDigits
            }
    }
}

/**
 * With minDigits 3, the value 7 formats as 007. A null locale falls back to the default locale.
 */
fun Int.formatInteger(
    minDigits: Int = 1,
    maxDigits: Int = 40,
    isGroupingUsed: Boolean = false,
    locale: Locale? = null
): String =
    getOrCreateFormat(
        minDigits,
        maxDigits,
        isGroupingUsed,
        locale ?: Locale.getDefault()
    ).format(this)
