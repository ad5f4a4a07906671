/*
 * Exposes one constant: the string FullScreenVideoActivity under name.
 */
package unnamed

object FullScreenVideoConstants {
    val name = "FullScreenVideoActivity"
}
