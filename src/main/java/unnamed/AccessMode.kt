/*
 * Enumerates the four combinations of read and write permission, one flag pair per constant.
 */
package unnamed

enum class AccessMode(val readEnabled: Boolean, val writeEnabled: Boolean) {
    ENABLED(readEnabled = true, writeEnabled = true),
    READ_ONLY(readEnabled = true, writeEnabled = false),
    WRITE_ONLY(readEnabled = false, writeEnabled = true),
    DISABLED(readEnabled = false, writeEnabled = false)
}
