package unnamed

/** The text, or null when it is empty or blank. */
fun String.emptyOrBlankToNull(): String? = takeIf { it.isNotBlank() }
