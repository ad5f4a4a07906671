/*
 * Models two draw tabs whose selection flag is Compose state, so composables reading it recompose
 * when it changes; icons picks gradient color ids from ColorPalette by that flag.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

sealed class DrawTab(
    val isSelected: MutableState<Boolean>,
    val titleResId: Int
) {

    class SelectedTab : DrawTab(mutableStateOf(true), R.string.selectedTabTitle)

    class UnselectedTab : DrawTab(mutableStateOf(false), R.string.unselectedTabTitle)

    val icons: List<Int>
        get() {
            /**
             * Reads isSelected.value on every access, so the list follows the current flag and is
             * rebuilt each time.
             */
            return if (isSelected.value) {
                listOf(ColorPalette.selectedGradientStart, ColorPalette.selectedGradientEnd)
            } else {
                listOf(
                    ColorPalette.unselectedGradientStart,
                    ColorPalette.unselectedGradientEnd,
                    ColorPalette.unselectedGradientEnd
                )
            }
        }

}
