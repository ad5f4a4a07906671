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

/**
 * Returns -1 when the password may be used: 8 to 20 characters, no spaces, letters and digits,
 * and not the current password; otherwise the error's resource id.
 */
fun String.validatePassword(currentPassword: String = ""): Int = when {
    length < 8 -> R.string.invalidPasswordMinLength
    length > 20 -> R.string.invalidPasswordMaxLength
    any(Char::isWhitespace) -> R.string.invalidPasswordWhitespace
    none(Char::isLetter) || none(Char::isDigit) -> R.string.invalidPasswordCategories
    currentPassword.isNotEmpty() && this == currentPassword -> R.string.sameAsCurrent
    else -> -1
}

/** Returns -1 when the confirmation repeats [password], otherwise the error's resource id. */
fun String.validatePasswordConfirmation(password: String): Int = if (this == password) -1 else R.string.newPasswordMismatch
