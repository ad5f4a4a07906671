/*
 * Two theme choices, LIGHT and DARK, with no default chosen here.
 */
package unnamed

enum class ThemeMode2 {
    LIGHT, DARK
}
