/*
 * Factory functions that each build a Preferences.Key from a name, with the function chosen fixing
 * only the value type the key is declared for.
 */
package unnamed

fun intKey(name: String): Preferences.Key<Int> = Preferences.Key(name)

fun longKey(name: String): Preferences.Key<Long> = Preferences.Key(name)

fun floatKey(name: String): Preferences.Key<Float> = Preferences.Key(name)

fun doubleKey(name: String): Preferences.Key<Double> = Preferences.Key(name)

fun booleanKey(name: String): Preferences.Key<Boolean> = Preferences.Key(name)

fun stringKey(name: String): Preferences.Key<String> = Preferences.Key(name)

/**
 * Set and ByteArray keys are built the same way as the scalar keys, so only the type argument
 * differs.
 */
fun stringSetKey(name: String): Preferences.Key<Set<String>> = Preferences.Key(name)

fun byteArrayKey(name: String): Preferences.Key<ByteArray> = Preferences.Key(name)
