/*
 * Draws a white bottom bar in which each drawer item takes an equal share of the width. Each item
 * animates its background and icon colours towards the item's current colours. A tap passes the
 * item up through onBottomNavItemClicked.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.sp

@Composable
fun TipsterBottomBarNavigation(
    items: List<DrawerItem>,
    onBottomNavItemClicked: (DrawerItem) -> Unit
) {

    // The bar's height is one seventh of its width, e.g. 350dp wide gives 50dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(7f)
            .background(Color.White),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight of 1f gives every item the same width, whatever its label length.
        items.forEach { item ->
            TipsterBottomNavigationItem(
                item = item,
                onClick = { screen -> onBottomNavItemClicked(screen) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Composable
private fun TipsterBottomNavigationItem(
    item: DrawerItem,
    onClick: (DrawerItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // When the target colour changes, the colour fades over 300ms instead of jumping.
    val color by animateColorAsState(
        targetValue = item.getUnselectedColor(),
        animationSpec = tween(300)
    )

    // The icon and label share this colour, so both change together.
    val iconColor by animateColorAsState(
        targetValue = item.getIconColor(),
        animationSpec = tween(300)
    )

    Column(
        modifier = modifier
            .background(color)
            .padding(Dimensions.size16)
            .clickable { onClick(item) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(item.icon),
            contentDescription = stringResource(item.label),
            modifier = Modifier.size(Dimensions.iconSize),
            tint = iconColor
        )

        Text(
            text = stringResource(item.label),
            color = iconColor,
            fontSize = adjustedFontSize(8.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
