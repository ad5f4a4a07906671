/*
 * Holds default styling values for menu tiles: one public alpha for disabled content and a set of
 * private color roles for text, labels, indicators, icons and the cursor.
 */
package unnamed

object MenuTileDefaults {
    /**
     * Opacity fraction on a 0 to 1 scale for disabled content, and the only member here visible
     * outside this object.
     */
    val disabledAlpha: Float = 0.38f

    private val selectedColor: ColorRole = ColorRole.OnSurface
    private val containerColor: ColorRole = ColorRole.OnSurfaceVariant
    private val placeholderColor: ColorRole = ColorRole.OnSurfaceVariant
    private val supportingTextColor: ColorRole = ColorRole.OnSurfaceVariant
    private val labelColor: ColorRole = ColorRole.OnSurfaceVariant
    /**
     * Focus-related roles map to Primary, while the resting and inactive roles use
     * OnSurfaceVariant, except the selected role, which uses OnSurface.
     */
    private val cursorColor: ColorRole = ColorRole.Primary
    private val focusedLabelColor: ColorRole = ColorRole.Primary
    private val focusedIndicatorColor: ColorRole = ColorRole.Primary
    private val focusedIconColor: ColorRole = ColorRole.Primary
    private val trailingIconColor: ColorRole = ColorRole.OnSurfaceVariant
    private val leadingIconColor: ColorRole = ColorRole.OnSurfaceVariant
    private val inactiveIndicatorColor: ColorRole = ColorRole.OnSurfaceVariant
    private val inactiveLabelColor: ColorRole = ColorRole.OnSurfaceVariant
}
