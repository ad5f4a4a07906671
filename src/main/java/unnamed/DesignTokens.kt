/*
 * Flat table of colour roles, opacities, sizes and shapes, where many entries are aliases of
 * earlier ones rather than new values. Editing a root entry changes every alias chained to it.
 * Object properties initialise top to bottom, so an alias must come after the entry it copies.
 */
package unnamed

internal object DesignTokens {
    val surfaceColor = C60.Surface
    val surfaceOpacity = 1f
    val contentColor = C60.OnSurface
    val disabledContentOpacity = 0.38f
    /**
     * disabledContentColor, disabledContainerColor and disabledIconColor all resolve to OnSurface
     * through this chain.
     */
    val disabledContentColor = contentColor
    val disabledContainerOpacity = 0.12f
    val disabledContainerColor = disabledContentColor
    val disabledLabelOpacity = 0.38f
    val elevatedContainerColor = C60.SurfaceContainerHighest
    val disabledElevatedOpacity = 0.38f
    val pressedContainerColor = elevatedContainerColor
    val disabledIconColor = disabledContainerColor
    val secondaryColor = C60.Secondary
    val containerShape = yF4.CornerFull
    val smallContainerSize = uM0.D(28.0f)
    val smallContainerHeight = uM0.D(28.0f)
    val primaryContainerColor = C60.PrimaryContainer
    val onPrimaryContainerColor = C60.OnPrimaryContainer
    val primaryColor = C60.Primary
    val onPrimaryColor = C60.OnPrimary
    /**
     * mediumIconSize and mediumContainerSize, like the extended pair at the end, share 24.0f.
     */
    val mediumIconSize = uM0.D(24.0f)
    val mediumContainerSize = uM0.D(24.0f)
    /**
     * Large container and content colours follow these medium aliases, resolving to
     * PrimaryContainer and OnPrimaryContainer, while largeIconColor and largeIconContentColor both
     * end at Primary.
     */
    val mediumContainerColor = primaryContainerColor
    val mediumContentColor = onPrimaryContainerColor
    val mediumIconColor = primaryColor
    val mediumIconContentColor = mediumContentColor
    val smallIconSize = uM0.D(16.0f)
    val largeContainerColor = mediumContainerColor
    val largeContentColor = mediumIconContentColor
    val largeIconColor = mediumIconColor
    val largeIconContentColor = largeIconColor
    /**
     * largeShape and extraLargeShape both resolve to CornerFull through containerShape.
     */
    val largeShape = containerShape
    val extraLargeSize = uM0.D(40.0f)
    val extraLargeIconSize = uM0.D(32.0f)
    val outlineWidth = uM0.D(2.0f)
    val extraLargeShape = largeShape
    val largeTouchTargetSize = uM0.D(52.0f)
    val onSurfaceVariantColor = C60.OnSurfaceVariant
    /**
     * Resolves to SurfaceContainerHighest through pressedContainerColor, and tonalContainerColor
     * inherits it.
     */
    val variantContainerColor = pressedContainerColor
    val tonalContainerColor = variantContainerColor
    val outlineColor = C60.Outline
    val outlineVariantColor = outlineColor
    val iconSize = uM0.D(16.0f)
    val iconPadding = uM0.D(16.0f)
    val variantIconColor = onSurfaceVariantColor
    /**
     * This is an on-container color, so tonal icon, content, label, accent and support all resolve
     * to OnSurfaceVariant.
     */
    val tonalIconColor = onSurfaceVariantColor
    val tonalContentColor = tonalIconColor
    /**
     * outlineIconColor, outlineAccentColor and outlineSupportColor all resolve to Outline.
     */
    val outlineIconColor = outlineVariantColor
    val tonalOnContainerColor = tonalContentColor
    val trailingIconPadding = uM0.D(16.0f)
    val variantLabelColor = variantIconColor
    val tonalLabelColor = tonalOnContainerColor
    val tonalAccentColor = tonalLabelColor
    val outlineAccentColor = outlineIconColor
    val tonalSupportColor = tonalAccentColor
    val outlineSupportColor = outlineAccentColor
    val extendedIconSize = uM0.D(24.0f)
    val extendedContainerSize = uM0.D(24.0f)
}
