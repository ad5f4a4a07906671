/*
 * Builds preference maps: a frozen empty one, or an unfrozen one filled from entries.
 */
package unnamed

fun createEmpty(): Preferences {
    return MutablePreferenceMap(frozen = true)
}

fun fromPairs(
    vararg pairs: Preferences.Entry<*>
): MutablePreferenceMap {
    val preferences : MutablePreferenceMap = MutablePreferenceMap(frozen = false)
    preferences.addAll(*pairs)
    return preferences
}
