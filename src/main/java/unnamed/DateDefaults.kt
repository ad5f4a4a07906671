package unnamed

import java.util.Date

/** The date that stands for none (the epoch), as LoginStorage reads a cleared expiry. */
object DateDefaults {
    fun emptyDate(): Date = Date(0L)
}
