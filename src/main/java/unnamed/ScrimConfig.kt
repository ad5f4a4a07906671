/*
 * Fixes the scrim's color role to ColorRole.Scrim for shared use.
 */
package unnamed

object ScrimConfig {
    val scrimStyle: ColorRole = ColorRole.Scrim
}
