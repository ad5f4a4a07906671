/*
 * Builds the UI state for two Powerspin toolbars, each from a full-width background modifier plus
 * drawable resources. Both gradients list the same colour twice, so the fill is flat, and both
 * apply vertical padding and then toolbarDecoration after the background. The lobby toolbar rounds
 * only its bottom corners and passes a transparent colour; the title toolbar keeps a square
 * background and uses the caller's int as its title resource.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

// Toolbar configuration for the Powerspin lobby.

@Composable
public fun getPowerspinLobbyToolbarUiState(): ToolbarLogoUiState {
    // Background comes before padding, so the fill also covers the padded area.
    val toolbarBackgroundModifier = Modifier
        .fillMaxWidth()
        .background(
            brush = Brush.verticalGradient(
                listOf(ColorPalette.powerspinToolbarBackground, ColorPalette.powerspinToolbarBackground)
            ),
            shape = RoundedCornerShape(
                bottomStart = Dimensions.toolbarCornerRadius,
                bottomEnd = Dimensions.toolbarCornerRadius
            )
        )
        .padding(vertical = Dimensions.toolbarVerticalPadding)
        .toolbarDecoration()
    // Arguments are positional and must follow ToolbarLogoUiState's parameter order.
    return ToolbarLogoUiState(
        toolbarBackgroundModifier,
        R.drawable.powerspin_toolbar_logo,
        R.drawable.powerspin_toolbar_title_logo,
        Color.Transparent
    )
}

/**
 * Title toolbar state that shows the caller's title (a string resource).
 */
@Composable
public fun getPowerspinTitleToolbarUiState(gameLogoImgRes: Int): TitleToolbarUiState {
    // No shape is passed here, so the background draws as a plain rectangle.
    val toolbarBackgroundModifier = Modifier
        .fillMaxWidth()
        .background(
            Brush.verticalGradient(
                listOf(ColorPalette.powerspinToolbarBackground, ColorPalette.powerspinToolbarBackground)
            )
        )
        .padding(vertical = Dimensions.toolbarVerticalPadding)
        .toolbarDecoration()
    // The title toolbar shows gameLogoImgRes as its title, in the app's toolbar tint.
    return TitleToolbarUiState(
        titleRes = gameLogoImgRes,
        backBtnImgRes = R.drawable.title_toolbar_icon,
        tint = ColorPalette.toolbarTint(),
        modifier = toolbarBackgroundModifier,
    )
}
