/*
 * Two fill styles, filled or outlined, as plain enum constants.
 */
package unnamed

enum class FillStyle {
    Filled,
    Outlined
}
