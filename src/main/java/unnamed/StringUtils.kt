package unnamed

object StringUtils {
    /** The number [value] holds, or null when it holds none. */
    fun parseInt(value: String?): Int? = value?.trim()?.toIntOrNull()
}
