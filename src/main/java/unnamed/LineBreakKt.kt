/*
 * Removes CRLF and LF breaks, keeping lone CR; null gives an empty string.
 */
package unnamed

fun String?.removeLineBreaks() = this?.replace("(\\r\\n)|\\n".toRegex(), "") ?: ""
