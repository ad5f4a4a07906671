/*
 * Holds one bottom-sheet content lambda that shows the lose message as centered 14sp text. The
 * highlight string is passed to buildStyledText as a bold plain-text element.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

object LoseScreenComposables {
    private val lambda1: @Composable BottomSheetScope.() -> Unit = {
        Text(
            text = buildStyledText(
                stringResource(ResourceIds.bigWinnabilityLoseMessage),
                listOf(
                    TextElement.createPlainText(
                        stringResource(ResourceIds.bigWinnabilityLoseHighlight),
                        fontWeight = FontWeight.Bold
                    )
                )
            ),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Returns the same stored lambda on every call, so callers never receive a fresh instance.
     */
    fun getComposable(): @Composable BottomSheetScope.() -> Unit {
        return lambda1
    }
}
