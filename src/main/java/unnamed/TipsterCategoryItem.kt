package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

/** A category tab of the tipster screens: its label, filled while selected. */
@Composable
fun TipsterCategoryItem(
    item: TipsterCategoryUiItem,
    onClick: () -> Unit,
) {
    val selected = item.isSelected.value
    Text(
        text = stringResource(item.valueRes),
        modifier = Modifier
            .clip(RoundedCornerShape(ContentSpacing))
            .background(if (selected) RetailBannerGradientStart else Color.Transparent)
            .clickable { onClick() }
            .padding(horizontal = ContentSpacing, vertical = ItemSpacing),
        color = if (selected) Color.White else Color.Black,
        style = MaterialTheme.typography.labelLarge,
    )
}
