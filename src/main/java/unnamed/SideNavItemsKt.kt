/*
 * Renders a vertical side navigation rail as a lazy column, with a close icon first and then one
 * circular icon for each navigation item, spaced from the top. SideNavigationItems sets up the
 * column's layout and passes its content to populateLazyColumn, which sends taps to the caller's
 * two callbacks.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource

@Composable
internal fun SideNavigationItems(
    modifier: Modifier = Modifier,
    items: List<SideNavItem>,
    onCloseClicked: () -> Unit,
    onSideNavItemClicked: (SideNavItem) -> Unit
) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            space = Dimensions.size96,
            alignment = Alignment.Top
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The close icon is the first entry, so list positions sit one ahead of their index in
        // items.
        populateLazyColumn(items, onCloseClicked, onSideNavItemClicked)
    }
}

private fun LazyListScope.populateLazyColumn(
    navItems: List<SideNavItem>,
    onCloseClicked: () -> Unit,
    onSideNavItemClicked: (SideNavItem) -> Unit
) {
    // This item sets no enabled flag, so its clickable always accepts taps.
    item {
        Icon(
            painter = painterResource(R.drawable.closeIcon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(fraction = 0.6f)
                .aspectRatio(1f)
                .padding(all = Dimensions.size2)
                .clickable { onCloseClicked() },
            tint = Color.White
        )
    }
    items(navItems) { navItem ->
        Icon(
            painter = painterResource(navItem.iconRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(fraction = 0.7f)
                .aspectRatio(1f)
                .graphicsLayer {
                    // The layer alpha fades the border, background circle and icon together.
                    alpha = navItem.alpha
                }
                .border(
                    width = Dimensions.size18,
                    color = Color.White,
                    shape = PillShape
                )
                .drawBehind {
                    // The circle is drawn beneath the icon, and the border from earlier in the
                    // chain is stroked over both.
                    drawCircle(color = navItem.backgroundColor)
                }
                .clip(PillShape)
                .clickable(enabled = navItem.enabled.value) {
                    onSideNavItemClicked(navItem)
                }
                .padding(all = Dimensions.size128),
            tint = navItem.tint
        )
    }
}
