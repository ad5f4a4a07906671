/*
 * Builds toolbar UI states for the Eurojackpot screens. Both builders fill the full width with the
 * same vertical gradient from the Eurojackpot start colour to its end colour. Both apply the
 * shared vertical padding and then toolbarDecoration. They differ in the icon tokens they use and
 * in their background shape.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

/**
 * Only this lobby variant clips its gradient to rounded bottom corners, using toolbarCornerRadius.
 * The top corners stay square.
 */
@Composable
fun getEurojackpotLobbyToolbarUiState(): ToolbarLogoUiState = ToolbarLogoUiState(
    backBtnImgRes = ColorTokens2.lobbyBackIcon,
    gameLogoImgRes = ColorTokens2.gameLogo,
    tint = ColorPalette.toolbarTint(),
    modifier = Modifier
        .fillMaxWidth()
        .background(
            Brush.verticalGradient(
                colors = listOf(
                    ColorPalette.eurojackpotGradientStart(),
                    ColorPalette.eurojackpotGradientEnd()
                ),
            ),
            shape = RoundedCornerShape(
                bottomStart = Dimensions.toolbarCornerRadius,
                bottomEnd = Dimensions.toolbarCornerRadius
            )
        )
        .padding(vertical = Dimensions.toolbarVerticalPadding)
        .toolbarDecoration()
)

/**
 * Unlike the lobby variant, this background has no shape, so its gradient keeps square corners.
 * The caller passes in the title resource, and it is forwarded unchanged.
 */
@Composable
fun getEurojackpotTitleToolbarUiState(
    titleRes: Int
): TitleToolbarUiState = TitleToolbarUiState(
    titleRes = titleRes,
    backBtnImgRes = ColorTokens2.titleBackIcon,
    tint = ColorPalette.toolbarTint(),
    modifier = Modifier
        .fillMaxWidth()
        .background(
            Brush.verticalGradient(
                colors = listOf(
                    ColorPalette.eurojackpotGradientStart(),
                    ColorPalette.eurojackpotGradientEnd()
                ),
            ),
        )
        .padding(vertical = Dimensions.toolbarVerticalPadding)
        .toolbarDecoration()
)
