/*
 * Draws four variants of one app bar in Jetpack Compose, each a full-width Row with a 7:1
 * width-to-height ratio, the toolbar background colour and white content. In three variants a
 * leading group (a navigation icon plus a title or logo) sits at the start and a search icon sits
 * at the end, held apart by SpaceBetween; TipsterChildToolbarWithoutSearch keeps only the leading
 * group. Taps are not handled here: each icon just calls the lambda the caller passes in, so the
 * caller owns navigation. Titles come from string resource ids, and a null subtitle or null title
 * switches to a different layout. Font sizes pass through adjustedFontSize.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip

/**
 * Child-screen bar with a back icon, the title from uiState (plus a second line when subtitleRes
 * is set) and a trailing search icon.
 */
@Composable
fun TipsterChildToolbar(
    uiState: TipsterToolbarUiState,
    onBackClicked: () -> Unit,
    onSearchClicked: () -> Unit
) {
    // fillMaxWidth comes before aspectRatio(7f), so height follows width: a 420dp-wide bar is 60dp
    // tall. Background comes before padding, so the colour fills the padded edge too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toolbarStyle()
            .aspectRatio(7f)
            .background(colorResource(ColorPalette.toolbarBackground))
            .padding(horizontal = Dimensions.size6, vertical = Dimensions.size2),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // clip comes before clickable, so the press ripple is circular. Padding comes after
            // clickable, so the padding ring around the glyph also takes taps.
            Icon(
                painter = rememberIconPainter(R.drawable.backIcon),
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable { onBackClicked() }
                    .padding(Dimensions.size2),
                tint = Color.White
            )
            Spacer(Modifier.width(Dimensions.size6))
            // Kotlin smart-casts subtitleRes to non-null inside this branch, which is what lets
            // stringResource take it below. In both branches the title is kept to one line.
            if (uiState.subtitleRes != null) {
                Column(horizontalAlignment = Alignment.Start) {
                    // The explicit 16.sp replaces the font size from titleMedium, so the style
                    // only adds its other attributes, such as weight. The two-line layout uses
                    // titleMedium, and the single-line branch uses titleLarge.
                    Text(
                        text = stringResource(uiState.titleRes),
                        color = Color.White,
                        fontSize = adjustedFontSize(16.sp),
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = stringResource(uiState.subtitleRes),
                        color = Color.White,
                        fontSize = adjustedFontSize(12.sp),
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            } else {
                Text(
                    text = stringResource(uiState.titleRes),
                    color = Color.White,
                    fontSize = adjustedFontSize(16.sp),
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge
                )
            }
        }
        // SpaceBetween pushes this icon to the far end, opposite the leading group.
        Icon(
            painter = rememberIconPainter(R.drawable.searchIcon),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .clickable { onSearchClicked() }
                .padding(Dimensions.size2),
            tint = Color.White
        )
    }
}

/**
 * Same bar as TipsterChildToolbar but with no trailing icon. With a single child, SpaceBetween
 * leaves the leading group at the start.
 */
@Composable
fun TipsterChildToolbarWithoutSearch(
    uiState: TipsterToolbarUiState,
    onBackClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toolbarStyle()
            .aspectRatio(7f)
            .background(colorResource(ColorPalette.toolbarBackground))
            .padding(horizontal = Dimensions.size6, vertical = Dimensions.size2),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = rememberIconPainter(R.drawable.backIcon),
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable { onBackClicked() }
                    .padding(Dimensions.size2),
                tint = Color.White
            )
            Spacer(Modifier.width(Dimensions.size6))
            if (uiState.subtitleRes != null) {
                Column(horizontalAlignment = Alignment.Start) {
                    // Unlike TipsterChildToolbar, the title here uses titleLarge even when a
                    // subtitle is shown.
                    Text(
                        text = stringResource(uiState.titleRes),
                        color = Color.White,
                        fontSize = adjustedFontSize(16.sp),
                        maxLines = 1,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Text(
                        text = stringResource(uiState.subtitleRes),
                        color = Color.White,
                        fontSize = adjustedFontSize(12.sp),
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            } else {
                Text(
                    text = stringResource(uiState.titleRes),
                    color = Color.White,
                    fontSize = adjustedFontSize(16.sp),
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge
                )
            }
        }
    }
}

/**
 * Top-level bar with a home icon, then either a text title or a logo pair, then a search icon. A
 * null titleRes selects the logo pair.
 */
@Composable
fun TipsterLobbyToolbar(
    @StringRes titleRes: Int?,
    onHomeClicked: () -> Unit,
    onSearchClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toolbarStyle()
            .aspectRatio(7f)
            .background(colorResource(ColorPalette.toolbarBackground))
            .padding(horizontal = Dimensions.size6, vertical = Dimensions.size2),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = rememberIconPainter(R.drawable.homeIcon),
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable { onHomeClicked() }
                    .padding(Dimensions.size2),
                tint = Color.White
            )
            if (titleRes != null) {
                // The title is spaced from the icon by its own start padding rather than by a
                // Spacer.
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier.padding(start = Dimensions.size2),
                    color = Color.White,
                    fontSize = adjustedFontSize(16.sp),
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
            } else {
                // The horizontal padding sits outside the 36dp height and the vertical padding
                // sits inside it. The logo is therefore drawn in 36dp minus twice
                // Dimensions.size2.
                Image(
                    painter = rememberIconPainter(R.drawable.lobbyLogo),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = Dimensions.size2)
                        .height(36.dp)
                        .padding(vertical = Dimensions.size2)
                )
                // fillMaxHeight takes the largest height the inner Row passes down, which is the
                // bar's height inside its padding. The vertical size6 padding then shrinks the
                // image within that height. This image loads through painterResource, not
                // rememberIconPainter.
                Image(
                    painter = painterResource(R.drawable.lobbyTitleImage),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = Dimensions.size2, vertical = Dimensions.size6)
                )
            }
        }
        Icon(
            painter = rememberIconPainter(R.drawable.searchIcon),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .clickable { onSearchClicked() }
                .padding(Dimensions.size2),
            tint = Color.White
        )
    }
}

/**
 * Search-screen bar with only a back icon and a fixed search title. With no arrangement given, the
 * children pack from the start.
 */
@Composable
fun TipsterSearchToolbar(onBackClicked: () -> Unit) {
    // The end padding is size2, not the size6 used at the start, because there is no trailing icon
    // to inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toolbarStyle()
            .aspectRatio(7f)
            .background(colorResource(ColorPalette.toolbarBackground))
            .padding(
                start = Dimensions.size6,
                top = Dimensions.size2,
                end = Dimensions.size2,
                bottom = Dimensions.size2
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Unlike the other icons, this one passes an empty string as contentDescription instead of
        // null.
        Icon(
            painter = rememberIconPainter(R.drawable.searchBackIcon),
            contentDescription = "",
            modifier = Modifier
                .clip(CircleShape)
                .clickable { onBackClicked() }
                .padding(Dimensions.size2),
            tint = Color.White
        )
        // Keeps the title size6 away from the back icon, matching the gap in the child toolbars.
        Spacer(Modifier.width(Dimensions.size6))
        // The title always comes from R.string.searchTitle, so this bar takes no title input.
        Text(
            text = stringResource(R.string.searchTitle),
            color = Color.White,
            fontSize = adjustedFontSize(16.sp),
            maxLines = 1,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
