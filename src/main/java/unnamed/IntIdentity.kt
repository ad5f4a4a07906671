/*
 * Returns its Int argument unchanged; @JvmStatic allows static calls from Java.
 */
package unnamed

@TypeMarker
object IntIdentity {
    @JvmStatic
    fun identity(value: Int): Int = value
}
