/*
 * Holds a shared integer constant of sixty, exposed statically to Java.
 */
package unnamed

object TimeConstants2 {
    @JvmStatic
    val sixty = 60
}
