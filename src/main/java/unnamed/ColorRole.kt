package unnamed

/** The colour scheme's roles that the design tokens (ColorTokens, ColorSchemeTokens...) name. */
enum class ColorRole {
    Primary,
    OnPrimary,
    SecondaryContainer,
    OnSecondaryContainer,
    Surface,
    OnSurface,
    SurfaceVariant,
    OnSurfaceVariant,
    SurfaceContainerLow,
    SurfaceContainerHigh,
    InverseSurface,
    InverseOnSurface,
    OutlineVariant,
    Scrim,
}
