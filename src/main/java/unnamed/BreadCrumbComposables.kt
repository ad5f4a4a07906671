/*
 * Renders a tournament-page breadcrumb picker: a header row and a vertical list of crumbs.
 * TournamentPgBreadCrumbItem turns each entry of a CompetitionPageData's breadCrumbModels into a
 * BreadCrumbItem row. It highlights the selected entry, reports taps through onItemSelected, and
 * scrolls to the selected entry whenever its index changes. BreadCrumbItem lays out an optional
 * tournament icon, a one-line name and an optional trailing arrow. TournamentsPgDropDownHeader
 * shows a back arrow, a title and a close button, and BreadCrumbType.SPORTS decides whether icons
 * and the back arrow appear.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun BreadCrumbItem(
    breadCrumbModel: CompetitionPageData,
    showImage: Boolean,
    modifier: Modifier = Modifier,
    showArrow: Boolean = true,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        if (showImage) {
            val context = LocalContext.current
            // The drawable id is looked up once per crumb id and kept across recompositions, so
            // the lookup is not repeated on every frame; a crumb with a different id gets a fresh
            // lookup. The theme is always ThemeMode.LIGHT here.
            val image by remember(breadCrumbModel.id) {
                mutableIntStateOf(
                    getTournamentImage(breadCrumbModel.id, false, ThemeMode.LIGHT, context)
                )
            }
            Image(
                modifier = Modifier.size(16.dp),
                painter = painterResource(id = image),
                contentDescription = null
            )
        }
        // The name is cut to one line with an ellipsis. The selected crumb uses labelBold and
        // every other crumb uses bodySmall.
        Text(
            text = breadCrumbModel.name,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = (
                    if (breadCrumbModel.isSelected) {
                        SBTheme.typography.labelBold
                    } else {
                        SBTheme.typography.bodySmall
                    }
                    )
        )
        if (showArrow) {
            // weight(1f) lets this box take all row width left after the icon and name, so
            // CenterEnd pushes the arrow to the far end of the row.
            Box(
                modifier = Modifier
                    .weight(1f),
                contentAlignment = Alignment.CenterEnd
            ) {
                // This is the same ic_arrow drawable the header uses for its back button, turned
                // 180 degrees so it points the other way.
                Image(
                    painter = painterResource(
                        id = R.drawable.ic_arrow
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .width(7.dp)
                        .height(12.dp)
                        .rotate(180f),
                    colorFilter = ColorFilter.tint(SBTheme.colors.iconPrimary)
                )
            }
        }
    }
}

@Composable
fun TournamentPgBreadCrumbItem(
    breadCrumbType: BreadCrumbType,
    breadCrumb: CompetitionPageData,
    onItemSelected: (CompetitionPageData) -> Unit,
    showArrow: Boolean = true,
) {
    // Holds the position of the first crumb whose isSelected is true, or -1 when none is. For
    // example, flags [false, true, true] give 1. It is recomputed when a different breadCrumb
    // instance is passed in.
    val selectedIndex by remember(breadCrumb) {
        derivedStateOf { breadCrumb.breadCrumbModels.indexOfFirst { it.isSelected } }
    }
    val lazyListState = rememberLazyListState()
    val breadCrumbTheme = breadCrumbTheme()
    // Tournament icons are shown only at the SPORTS level.
    val showImage = breadCrumbType == BreadCrumbType.SPORTS
    LazyColumn(
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        contentPadding = PaddingValues(vertical = 8.dp),
    ) {
        // Modifier order matters. The outer 4dp padding leaves a gap outside the rounded
        // background, the background and click area then cover the padded row, and the inner
        // 8dp/12dp padding keeps the content inside the tinted shape. Reordering these steps
        // changes what is tinted and what responds to taps.
        items(breadCrumb.breadCrumbModels) { item ->
            BreadCrumbItem(
                breadCrumbModel = item,
                showImage = showImage,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth()
                    .background(
                        color = if (item.isSelected) {
                            breadCrumbTheme.backgroundSelected
                        } else {
                            breadCrumbTheme.background
                        },
                        shape = RoundedCornerShape(4.dp),
                    )
                    .clickable(
                        onClick = { onItemSelected.invoke(item) }
                    )
                    .padding(
                        horizontal = 8.dp,
                        vertical = 12.dp
                    ),
                showArrow = showArrow
            )
        }
    }

    // Bring the selected crumb into view
    LaunchedEffect(key1 = selectedIndex) {
        // A -1 index, meaning nothing is selected, is skipped. The effect only relaunches when the
        // index changes, so a new list with the selection at the same position does not scroll
        // again.
        if (selectedIndex >= 0) {
            lazyListState.animateScrollToItem(selectedIndex)
        }
    }
}

@Composable
fun TournamentsPgDropDownHeader(
    breadCrumbState: BreadCrumbType,
    parentId: String,
    title: String,
    iconTint: Color,
    backgroundColor: Color,
    onBackPressed: (String) -> Unit,
    dismissDialog: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = backgroundColor),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back arrow is hidden at the SPORTS level. At any other level, tapping it hands
        // parentId to onBackPressed.
        if (breadCrumbState != BreadCrumbType.SPORTS) {
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = 8.dp
                    )
                    .clickable(
                        onClick = { onBackPressed.invoke(parentId) }
                    )
                    .padding(8.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Image(
                    modifier = Modifier
                        .width(7.dp)
                        .height(12.dp),
                    painter = painterResource(id = R.drawable.ic_arrow),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(iconTint)
                )
            }
        }
        // Without the back arrow, the title is given its own 8dp horizontal padding through
        // modifyIf. weight(1f) makes the title fill the width between the back and close buttons,
        // which keeps the close button at the end.
        Text(
            modifier = Modifier
                .padding(
                    vertical = 12.dp
                )
                .modifyIf(
                    condition = breadCrumbState == BreadCrumbType.SPORTS,
                ) {
                    padding(horizontal = 8.dp)
                }
                .weight(1f),
            text = title,
            color = iconTint,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = SBTheme.typography.titleSmall
        )
        // The close button is shown at every level and calls dismissDialog directly. The first
        // padding spaces the button from its neighbours, and the padding after clickable enlarges
        // the touch area around the 12dp icon.
        Box(
            modifier = Modifier
                .padding(
                    horizontal = 8.dp
                )
                .clickable(
                    onClick = dismissDialog
                )
                .padding(8.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            Image(
                modifier = Modifier
                    .width(12.dp)
                    .height(12.dp),
                painter = painterResource(
                    id = R.drawable.ic_close
                ),
                contentDescription = "closeFiltersButton",
                colorFilter = ColorFilter.tint(iconTint)
            )
        }
    }
}
