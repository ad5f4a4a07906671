/*
 * Fixes the lobby's branding: the eurojackpot logo, four palette colours and no nexus logo.
 */
package unnamed

class EurojackpotLobbyTitle : DrawUiGame(
    logoRes = R.drawable.eurojackpotLogo,
    primaryColor = ColorPalette.primary,
    onPrimaryColor = ColorPalette.onPrimary,
    secondaryColor = ColorPalette.secondary,
    onSecondaryColor = ColorPalette.onSecondary,
    nexusLogoRes = null
)
