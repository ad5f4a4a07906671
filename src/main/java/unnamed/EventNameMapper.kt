/*
 * Singleton that renames event names using mappings loaded for the current application id.
 * enable() must run first: it parses a JSON array of objects with "key" and "value" into a map
 * from each key to a set of source names, and turns mapping on only if at least one entry was
 * loaded. mapEventName then returns the key whose set contains the name, or the name unchanged.
 * Each method first checks the Kp0.d guard and reports any Throwable through Kp0.b.
 */
package unnamed

object EventNameMapper {

    private const val KEY = "key"
    private const val VALUE = "value"

    /**
     * The search is linear over the keys, so if a name appears in two sets, the key the HashMap
     * yields first wins.
     */
    private var eventMap: MutableMap<String, HashSet<String>> = HashMap()

    private var enabled = false

    @JvmStatic
    fun enable() {
        if (Kp0.d(EventNameMapper::class.java)) return
        try {
            loadMappings()
            // An empty or unloadable mapping leaves enabled false, so names pass through
            // unchanged.
            if (eventMap.isNotEmpty()) {
                enabled = true
            }
        } catch (t: Throwable) {
            Kp0.b(t, EventNameMapper::class.java)
        }
    }

    private fun findMappedEvent(eventName: String): String? {
        if (Kp0.d(this)) return null
        try {
            for (key in eventMap.keys) {
                val set = eventMap[key]
                if (set != null && set.contains(eventName)) {
                    return key
                }
            }
        } catch (t: Throwable) {
            Kp0.b(t, this)
        }
        return null
    }

    private fun loadMappings() {
        if (Kp0.d(this)) return
        try {
            val applicationId = com.facebook.g.m()
            val response = ub1.u(applicationId, false)
            // With no response the map is neither reset nor refilled.
            if (response == null) {
                return
            }
            try {
                // The map is cleared before parsing. If parsing throws partway through, the
                // entries added so far remain and the rest are dropped.
                eventMap = HashMap()
                val eventMappings = response.o()
                if (eventMappings == null || eventMappings.length() == 0) {
                    return
                }
                for (i in 0 until eventMappings.length()) {
                    val mapping = eventMappings.getJSONObject(i)
                    val hasKey = mapping.has(KEY)
                    val hasValue = mapping.has(VALUE)
                    // Objects lacking either field are skipped.
                    if (hasKey && hasValue) {
                        val key = mapping.getString(KEY)
                        val values = mapping.getJSONArray(VALUE)
                        if (key != null) {
                            // KU5.m turns the JSON array into a set; a null result skips that key.
                            val value = KU5.m(values)
                            if (value != null) {
                                eventMap[key] = value
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // mappings that fail to parse are ignored
            }
        } catch (t: Throwable) {
            Kp0.b(t, this)
        }
    }

    @JvmStatic
    fun mapEventName(eventName: String): String? {
        if (Kp0.d(EventNameMapper::class.java)) return null
        try {
            if (enabled) {
                val mappedEvent = findMappedEvent(eventName)
                // Example: with {"purchase": {"buy","checkout"}}, "buy" maps to "purchase" and
                // "view" stays "view".
                return mappedEvent ?: eventName
            }
            return eventName
        } catch (t: Throwable) {
            Kp0.b(t, EventNameMapper::class.java)
            // Failure returns null, unlike the disabled case, which returns the name.
            return null
        }
    }
}
