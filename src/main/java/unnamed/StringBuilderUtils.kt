/*
 * Adds a vararg appendAll extension that appends each string in order and returns the same builder
 * for chaining.
 */
package unnamed

internal open class StringBuilderUtils: StringUtilsBase(){

    companion object {
        @JvmStatic
        fun StringBuilder.appendAll(vararg value: String): StringBuilder {

            for (v in value) {
                append(v)
            }

            return this
        }
    }
}
