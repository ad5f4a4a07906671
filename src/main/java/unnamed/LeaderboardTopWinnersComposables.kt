/*
 * Holds three fixed composable item bodies for a lazy list: a header title line, a row of three
 * column titles and an empty-state message. Each is stored once as a value with a LazyItemScope
 * receiver, so a list can pass it straight in as item content.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

object LeaderboardTopWinnersComposables {

    /**
     * The text is capped at one line, so a long header title is cut off instead of wrapping, and
     * its size goes through adjustedFontSize from a 14sp base.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.size2),
            color = Color.text,
            fontSize = adjustedFontSize(14.sp),
            maxLines = 1,
            style = AppTheme.typography.bodyText,
            text = stringResource(ResourceIds.headerTitle),
        )
    }

    val lambda2: @Composable LazyItemScope.() -> Unit = {
        titlesRow(
            firstTitleRes = ResourceIds.firstColumnTitle,
            secondTitleRes = ResourceIds.secondColumnTitle,
            thirdTitleRes = ResourceIds.thirdColumnTitle
        )
    }

    val lambda3: @Composable LazyItemScope.() -> Unit = {
        TipsterEmptyMessage(
            modifier = Modifier.padding(Dimensions.size2),
            messageRes = ResourceIds.emptyMessage
        )
    }
}
