/*
 * Contract turning nullable millisecond values into locale-aware month or date text, optionally
 * for content descriptions.
 */
package unnamed

import java.util.Locale

interface DateFormatter {

    fun formatMonth(
        monthMillis: Long?,
        locale: Locale
    ): String

    fun formatDate(
        dateMillis: Long?,
        locale: Locale,
        forContentDescription: Boolean = false
    ): String

}
