/*
 * Three validation levels, each with a string value. isIgnore and isWarn compare identity, so
 * STRICT gives false for both.
 */
package unnamed

enum class ValidationMode(val value: String) {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict");

    val isIgnore: Boolean
        get() {
            return this == ValidationMode.IGNORE
        }

    val isWarn: Boolean
        get() {
            return this == ValidationMode.WARN
        }


    companion object
}
