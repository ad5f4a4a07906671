/*
 * Keeps a set of allowed event names taken from the app settings' filter list and answers whether
 * a name is in it. initialize must run first: it loads the set through fetchEventNames and marks
 * the filter ready only if the set is non-empty. Until then, isEventEnabled returns false for
 * every name. Each method checks CrashShield first and reports any Throwable to it instead of
 * throwing.
 */
package unnamed

object EventNameFilter {
    private var initialized = false
    private var eventNames: Set<String?>? = HashSet<String?>()

    @JvmStatic
    fun initialize() {
        if (CrashShield.isObjectCrashing(EventNameFilter::class.java)) {
            return
        }

        try {
            fetchEventNames()
            // With an empty or missing set, initialized stays false, so initialize can be called
            // again to retry.
            if (eventNames != null && eventNames!!.isNotEmpty()) {
                initialized = true
            }
        } catch (e: Throwable) {
            CrashShield.handleObjectCrash(e, EventNameFilter::class.java)
        }
    }

    @JvmStatic
    fun isEventEnabled(eventName: String): Boolean {
        if (CrashShield.isObjectCrashing(EventNameFilter::class.java)) {
            return false
        }

        try {
            if (!initialized) {
                return false
            }
            return eventNames!!.contains(eventName)
        } catch (e: Throwable) {
            CrashShield.handleObjectCrash(e, EventNameFilter::class.java)
            return false
        }
    }

    private fun fetchEventNames() {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }

        try {
            val settings = AppSettingsProvider.fetchSettings(
                com.facebook.g.m(),
                false
            )
            if (settings != null) {
                val filterList = settings.filterList
                val filter = SdkUtils.toStringSet(filterList)
                // A null conversion keeps the previous set, so a failed fetch never clears names
                // loaded earlier.
                if (filter != null) {
                    eventNames = filter
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleObjectCrash(e, this)
        }
    }
}
