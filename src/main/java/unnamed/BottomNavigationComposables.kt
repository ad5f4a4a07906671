/*
 * Renders a row of bottom navigation items from a list, each an icon over a label in colours from
 * the item's resources, and forwards taps to the caller. Whether an item is disabled and whether
 * it has a badge are decided per item from the flags passed in.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/** The lobby's bottom navigation bar: one item an entry, each tap handed to [renderNavigationContent]'s onClicked. */
object BottomNavigationComposables {

    /**
     * Draws [navItems] in a row. A main item is disabled while [shouldDisableFab] holds; the my
     * bets item carries the badge ([itemBadgeNumber] when above zero) while [showBadge] holds.
     */
    @Composable
    fun renderNavigationContent(
        modifier: Modifier,
        navItems: List<BottomNavItem>,
        showBadge: Boolean,
        itemBadgeNumber: Int,
        shouldDisableFab: Boolean,
        onClicked: (BottomNavItem) -> Unit
    ) {
        Row(
            modifier = modifier.fillMaxWidth().background(getAppColors().background).padding(vertical = Dimensions.size8),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The whole column takes the tap; a main item's click is off only when isMainItem and
            // shouldDisableFab both hold, and the other items always stay enabled.
            navItems.forEach { item ->
                Column(
                    modifier = Modifier.clickable(enabled = !(item.isMainItem && shouldDisableFab)) { onClicked(item) },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The Box stacks the badge over the icon's top end corner.
                    Box {
                        Icon(painter = painterResource(item.iconRes), contentDescription = null, tint = colorResource(item.tintRes))
                        // The badge is chosen by type, so any MyBetsBottomNavItem gets it wherever
                        // it sits in the list.
                        if (showBadge && item is MyBetsBottomNavItem) {
                            // A count of 3 shows 3; zero or less gives empty text, so only the
                            // padded circle is left as a dot.
                            Text(
                                text = if (itemBadgeNumber > 0) itemBadgeNumber.toString() else "",
                                color = Color.White,
                                modifier = Modifier.align(Alignment.TopEnd).background(getAppColors().badgeTint, CircleShape)
                                    .padding(horizontal = Dimensions.size4)
                            )
                        }
                    }
                    Text(text = stringResource(item.titleRes), color = colorResource(item.textColorRes))
                }
            }
        }
    }
}
