/*
 * A singleton named Unit whose toString returns the text kotlin.Unit.
 */
package unnamed

object Unit {
    override fun toString() = "kotlin.Unit"

}
