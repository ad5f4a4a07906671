/*
 * Holds four per-thread DecimalFormat slots and a constant flag, false here, that isEnabled
 * reports.
 */
package unnamed

import java.text.DecimalFormat

private val enabled = false

// Thread-local DecimalFormat slots
private val decimalFormats: Array<ThreadLocal<DecimalFormat>> = Array(4) { ThreadLocal<DecimalFormat>() }

internal fun isEnabled(): Boolean {
    return enabled
}
