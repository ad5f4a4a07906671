package unnamed

/** Makes names safe for a syslog header field: printable ASCII with no spaces. */
object LogNames {
    fun format(name: String): String =
        name.trim().replace(Regex("\\s+"), "_").replace(Regex("[^\\x21-\\x7e]"), "")
}
