/*
 * Lists the two theme modes, light and dark.
 */
package unnamed

enum class ThemeMode {
    LIGHT,
    DARK,
}
