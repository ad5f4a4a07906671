/*
 * Exposes one shared Date fixed at zero milliseconds since the Unix epoch.
 */
package unnamed

import java.util.Date

object EpochHolder {
    val EPOCH = Date(0)
}
