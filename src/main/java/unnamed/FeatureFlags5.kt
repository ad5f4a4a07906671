package unnamed

/**
 * Feature flag values stored by key.
 */
class FeatureFlags5 {

    @JvmField
    var values: HashMap<String, Any> = HashMap()

    /** Returns the value stored for [key], or [defaultValue] when there is none. */
    fun getValue(key: String, defaultValue: Any?): Any? {
        // Values cannot be null, so a stored key never yields null here.
        return if (values.containsKey(key)) values[key] else defaultValue
    }

    /** Returns true only when [feature] is stored as a Boolean that is true. */
    fun isFeatureEnabled(feature: String): Boolean {
        // A stored value that is not a Boolean counts as disabled rather than failing the cast.
        return values.containsKey(feature) && values[feature] is Boolean && values[feature] as Boolean
    }
}
