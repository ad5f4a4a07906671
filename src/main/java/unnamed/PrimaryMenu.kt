/*
 * Draws a primary menu as a wrapping grid of tiles over a gradient, with an optional promo banner
 * underneath. PrimaryMenuSection walks the menu items, builds each tile's click, size and test-tag
 * modifier, and hands it to PrimaryMenuItem. PrimaryMenuItem picks an image or colour background
 * and adjusts the theme for that tile before PrimaryMenuItemContent draws the icon and title. One
 * derived flag, whether the promo has an image, controls both the promo block and how far down the
 * gradient reaches.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Fixed height of every tile box, in both layouts, not only of the icon.
 */
private val iconSize = 50.dp

@Composable
fun PrimaryMenuItem(
    modifier: Modifier,
    allScreenTheme: AllScreenTheme,
    title: String,
    painter: Painter?,
    backgroundImageUrl: String,
    fullWidth: Boolean,
) {
    // An image background is used only when the URL is non-empty and also passes isValidUrl.
    val hasBackgroundImage = backgroundImageUrl.isNotEmpty() && backgroundImageUrl.isValidUrl()
    // The image modifier, including its rememberUrlPainter call, is built before takeIf decides.
    // Without a valid image, the theme's background colour with rounded corners is used instead.
    val backgroundModifier = modifier.imageBackgroundModifier(backgroundImageUrl).takeIf { hasBackgroundImage }
        ?: modifier.withBackgroundColor(allScreenTheme.backgroundColor)

    // On an image background, the tint and text use onPrimary. Full-width tiles use bodyLarge and
    // a 20dp icon. A compact tile with no image keeps all three values from the theme.
    val itemTheme = allScreenTheme.copy(
        contentColor = MaterialTheme.colorScheme.onPrimary.takeIf { hasBackgroundImage } ?: allScreenTheme.contentColor,
        textStyle = MaterialTheme.typography.bodyLarge.takeIf { fullWidth } ?: allScreenTheme.textStyle,
        menuIconSize = 20.dp.takeIf { fullWidth } ?: allScreenTheme.menuIconSize,
    )

    // Padding comes after the background, so the background fills the whole 50dp. The content gets
    // the remaining 34dp (50 minus 8 top and 8 bottom).
    Box(
        modifier = backgroundModifier
            .padding(8.dp)
            .height(iconSize),
        contentAlignment = Alignment.Center,
    ) {
        // Full-width tiles place the icon left of the title, and compact tiles stack the icon
        // above it.
        if (fullWidth) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PrimaryMenuItemContent(itemTheme, title, painter)
            }
        } else {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PrimaryMenuItemContent(itemTheme, title, painter)
            }
        }
    }

}

@Composable
private fun PrimaryMenuItemContent(
    allScreenTheme: AllScreenTheme,
    title: String,
    painter: Painter?,
) {
    if (painter != null) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(allScreenTheme.menuIconSize),
            colorFilter = ColorFilter.tint(allScreenTheme.contentColor),
        )
    } else {
        // A height-only Spacer keeps 16dp of vertical room in the stacked layout but adds no width
        // in the Row layout.
        Spacer(modifier = Modifier.height(16.dp))
    }
    // The title is cut to one line with an ellipsis so long labels cannot grow the fixed-height
    // tile.
    Text(
        modifier = Modifier.padding(top = 4.dp),
        text = title,
        color = allScreenTheme.contentColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = allScreenTheme.textStyle,
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PrimaryMenuSection(
    theme: AllScreenTheme,
    menuItems: List<MenuItemModel>,
    promo: PromoUiModel?,
    onMenuItemClicked: (MenuItemModel) -> Unit,
) {
    // Recomputed only when promo changes. It is false for a null promo, a null img or an empty
    // img.
    val hasPromo by remember(promo) {
        derivedStateOf {
            promo?.img?.isNotEmpty() == true
        }
    }

    // The outer Box is sized by the Column. The gradient layer uses matchParentSize, so it follows
    // that size without affecting it, and is inset 52dp from the bottom with a promo or 8dp
    // without.
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Gradient background ends above the promo area
        Box(
            modifier = Modifier
                .matchParentSize()
                .padding(bottom = if (hasPromo) 52.dp else 8.dp)
                .background(Brush.linearGradient(theme.backgroundGradient))
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
        ) {
            // At most three tiles share a line. Compact tiles split a line's width through
            // weight(1f), spaced 8dp apart.
            FlowRow(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                maxItemsInEachRow = 3,
            ) {
                menuItems.forEachIndexed { index, menuItem ->
                    val fullWidth = menuItem.layout == MenuItemLayout.FullWidth
                    // Full-width items ask for fillMaxWidth and the others for weight(1f). The
                    // click handler covers the whole tile.
                    val modifier = Modifier
                        .modifyIf(fullWidth) {
                            fillMaxWidth()
                        }
                        .modifyIf(!fullWidth) {
                            weight(1f)
                        }
                        .clickable {
                            onMenuItemClicked(menuItem)
                        }
                        .testTag(stringResource(R.string.primary_menu_item_test_tag, index))
                    // A null label becomes an empty title. A null img gives no painter, so a
                    // spacer is drawn. A null path gives the colour background.
                    PrimaryMenuItem(
                        modifier = modifier,
                        allScreenTheme = theme,
                        title = menuItem.label ?: "",
                        painter = menuItem.img?.let { rememberUrlPainter(it) },
                        backgroundImageUrl = menuItem.path.orEmpty(),
                        fullWidth = fullWidth,
                    )
                }
            }

            // With a promo image, the banner, an 8dp gap and the footer follow the grid. Otherwise
            // only an 8dp gap follows.
            if (hasPromo) {
                if (promo != null) {
                    PromoButton(promo)
                    Spacer(Modifier.height(8.dp))
                    PromoFooter(theme)
                }
            } else {
                Spacer(Modifier.height(8.dp))
            }
        }
    }

}

@Composable
fun PromoButton(
    model: PromoUiModel
) {
    // Clickable comes before padding, so the 16dp side margins also react to taps. The image is
    // cropped to fill the 70dp strip.
    Image(
        painter = rememberUrlPainter(model.img),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = ::onPromoButtonClick)
            .padding(horizontal = 16.dp)
            .height(70.dp)
            .clip(RoundedCornerShape(4.dp)),
        contentScale = ContentScale.Crop,
    )
}

private fun onPromoButtonClick() {

}

/**
 * Chains a solid background with 4dp rounded corners after whatever the receiver already holds.
 */
private fun Modifier.withBackgroundColor(color: Color): Modifier =
    then(
        background(
            color,
            RoundedCornerShape(4.dp),
        )
    )

/**
 * Clips to 4dp rounded corners, matching the colour variant, then stretches the image to the
 * tile's bounds.
 */
@Composable
private fun Modifier.imageBackgroundModifier(backgroundImageUrl: String): Modifier =
    then(
        clip(RoundedCornerShape(4.dp))
            .then(
                paint(
                    painter = rememberUrlPainter(backgroundImageUrl),
                    contentScale = ContentScale.FillBounds,
                )
            )
    )
