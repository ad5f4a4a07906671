package unnamed

/**
 * Numbers are true only when equal to 1; strings accept "1", "1.0" or "true" ignoring case; null
 * is false.
 */
fun Any?.asBoolean(): Boolean {
    return when (this) {
        is Boolean -> this
        is Number -> this.toDouble() == 1.toDouble()
        is String -> lowercase() == "1" || lowercase() == "1.0" || lowercase() == "true"
        else -> false
    }
}

/**
 * Returns -1 when valid, otherwise the error resource id.
 */
fun String.validateRegistrationEmail(): Int =
    if (Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}").matches(this)) -1 else ResourceIds.emailError

fun String.validateDigitsLength(length: Int): Int = if (Regex("[0-9]{$length}$").matches(this)) -1 else ResourceIds.digitsError
