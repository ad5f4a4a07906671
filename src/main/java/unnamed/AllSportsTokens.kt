/*
 * Internal constants for color roles and opacities. Only disabledColor and
 * disabledContainerOpacity are visible outside the object; the private roles form a chain that
 * ends at OnSurfaceVariant.
 */
package unnamed

internal object AllSportsTokens {
    private val contentColor: ColorRole = ColorRole.OnSurface
    private val hoverOpacity: Float = 0.1f
    private val disabledContentColor: ColorRole = ColorRole.OnSurfaceVariant
    private val disabledOpacityValue: Float = 0.38f
    val disabledColor: ColorRole = disabledContentColor
    val disabledContainerOpacity: Float = 0.38f
    /**
     * Each role from here down copies the one before, so all of them are OnSurfaceVariant; object
     * properties start in declaration order, so each referenced value is already set.
     */
    private val iconColor: ColorRole = disabledColor
    private val trailingIconColor: ColorRole = iconColor
    private val leadingIconColor: ColorRole = trailingIconColor
    private val labelTextColor: ColorRole = leadingIconColor
    private val supportingTextColor: ColorRole = labelTextColor
    private val placeholderColor: ColorRole = supportingTextColor
    private val prefixColor: ColorRole = placeholderColor
    private val suffixColor: ColorRole = prefixColor
}
