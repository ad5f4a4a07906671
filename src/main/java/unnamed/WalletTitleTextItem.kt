/*
 * Draws the wallet title as a full-width Material3 Text item in the theme's primaryText color. Its
 * font weight, alignment and base style come from app helpers.
 */
package unnamed

import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

object WalletTitleTextItem {
    @Composable
    fun LazyItemScope.drawItem() {
        // In Material3 Text, explicit arguments such as fontSize 16.sp, color and fontWeight take
        // precedence over the same fields in the style argument.
        Text(
            text = stringResource(ResourceIds.walletTitle),
            modifier = Modifier.fillMaxWidth(),
            color = getAppColors().primaryText(),
            fontSize = 16.sp,
            fontWeight = ColorPalette2.Companion.titleWeight(),
            textAlign = TextAlignmentHelper.of(TextAlignmentHelper.Companion.titleAlignment()),
            style = CM2.e(CM2.b).titleStyle()
        )
    }
}
