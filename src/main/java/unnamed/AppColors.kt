/*
 * Holds the palette in the companion only: Android colour resource ids for the system bars and
 * switch tracks, Compose colours for drawing, and the theme's store colours read during
 * composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * The screens' colours. The store reads its fixed colours and the colour resources of its status
 * and navigation bars from the companion.
 */
open class AppColors {
    companion object {
        /** The store colours the theme provides ([StoreTheme]). */
        val current: StoreColors
            @Composable
            @ReadOnlyComposable
            get() = LocalStoreColors.current

        /**
         * These are resource ids, not colours, so they must be resolved with a Context or
         * colorResource before drawing.
         */
        val statusBar: Int = R.color.statusBar
        val navigationBar: Int = R.color.navigationBar
        val lobbyStatusBar: Int = R.color.lobbyStatusBar
        val lobbyNavigationBar: Int = R.color.lobbyNavigationBar
        val rewardsStatusBar: Int = R.color.rewardsStatusBar
        val rewardsNavigationBar: Int = R.color.rewardsNavigationBar
        val switchTrackChecked: Int = R.color.switchTrackChecked
        val switchTrackUnchecked: Int = R.color.switchTrackUnchecked

        val primary: Color = ColorPalette.primary
        val onPrimary: Color = ColorPalette.onPrimary
        val background: Color = ColorPalette.background
        /**
         * onSurface, DarkBlueColor and previousButtonTextColor hold equal literals but are
         * separate values, so changing one leaves the others as they are.
         */
        val onSurface: Color = Color(0xFF1D4757)
        val neutral: Color = ColorPalette.neutral()
        val lightGray: Color = Color(0xFFE4E9EC)
        val BlackColor: Color = Color.Black
        val WhiteColor: Color = Color.White
        val DarkBlueColor: Color = Color(0xFF1D4757)
        val winningsBackground: Color = Color(0xFFF0FDC0)
        val CloseIconTint: Color = ColorPalette.closeIconTint()
        val EvenRowBackground: Color = Color(0xFFEFF5F6)
        val RowBorder: Color = Color(0xFFCBCCCD)

        fun previousButtonTextColor(): Color = Color(0xFF1D4757)
        fun changeNicknameButtonTextColor(): Color = Color(0xFFFFFFFF)
    }
}
