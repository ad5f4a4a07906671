/*
 * Wraps bet slip content in a full-width Surface whose height follows the content but is capped by
 * the screen height.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.dp

@Composable
fun BetSlipExpandedBox(content: @Composable () -> Unit) {
    val windowInsets = WindowInsets.systemBars
    val windowPaddingValues = windowInsets.asPaddingValues()
    // screenHeightDp, the inset and both sizes are all dp, so the cap is a plain dp sum: an 800 dp
    // screen with a 48 dp bottom bar gives 752 dp minus largeSize plus smallSize.
    val screenHeight = LocalConfiguration.current.screenHeightDp
    Surface(
        modifier =
            Modifier
                .fillMaxWidth()
                .heightIn(
                    min = 0.dp,
                    max =
                        screenHeight.dp -
                            windowPaddingValues.calculateBottomPadding() -
                            largeSize +
                            smallSize,
                ),
        content = content,
    )
}
