/*
 * Gives theme-style names to values from SpacingTokens. Each colour-named entry points to a
 * SpacingTokens corner or size value. Each type-style entry points to a SpacingTokens spacing
 * step. sizeHundred is the single value computed here instead of aliased. It is the result of
 * basicSize(100).
 */
package unnamed

internal object ThemeTokens2 {
    val colorBackground = SpacingTokens.cornerSmall
    val colorOnPrimary = SpacingTokens.cornerTiny
    val colorTertiary = SpacingTokens.cornerXSmall
    val colorError = SpacingTokens.cornerMedium
    val colorOutline = SpacingTokens.cornerLarge
    val colorSecondary = SpacingTokens.sizeMedium
    val colorSurface = SpacingTokens.sizeXLarge
    val colorPrimary = SpacingTokens.sizeLarge

    val displayLarge = SpacingTokens.spacing0
    val headlineSmall = SpacingTokens.spacing4
    val titleMedium = SpacingTokens.spacing8
    val bodyLarge = SpacingTokens.spacing12
    val bodySmall = SpacingTokens.spacing16
    val labelLarge = SpacingTokens.spacing20
    val labelSmall = SpacingTokens.spacing28
    val titleLarge = SpacingTokens.spacing32
    val headlineLarge = SpacingTokens.spacing48

    val sizeHundred = basicSize(100)
}
