/*
 * Returns the right-to-left resource when the locale's directionality byte is 1 or 2. Any other
 * value gives the left-to-right resource.
 */
package unnamed

import java.util.Locale

fun resolveLabelRes(locale: Locale): Int {
    val directionality = LocaleDirectionality.of(locale)
    return if (directionality != 1.toByte() && directionality != 2.toByte()) {
        TextDirections.ltr()
    } else {
        TextDirections.rtl()
    }
}
