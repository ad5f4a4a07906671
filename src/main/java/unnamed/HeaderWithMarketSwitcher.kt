/*
 * Renders a collapsible section header with a title, an optional image, leading content, a
 * favorite icon and a market switcher. Tapping the header row flips a local expanded flag, which
 * reports to two callbacks and drives the header arrow's rotation. A second local flag, flipped by
 * tapping the selected-market label, opens and closes an animated row of market chips below the
 * header. The market label and chips are only shown while the header is expanded, the switcher is
 * neither hidden nor disabled, and there is at least one chip. The expanded content below follows
 * the `expanded` parameter, not the local flag.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

/**
 * Draws one dropdown arrow whose rotation comes from the caller's animated value. It takes
 * padding, size, optional tint and the placeholder colour from the theme.
 */
@Composable
private fun HeaderDropdownArrow(
    iconRes: Int,
    isLoading: Boolean,
    rotationState: Float,
    sportTheme: SportEventSectionTheme,
    contentModifier: Modifier = Modifier
) {
    // An arrow tint of null in the theme leaves the icon drawn with its own colours.
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = contentModifier
            .padding(sportTheme.arrowPadding)
            .size(sportTheme.arrowSize)
            .graphicsLayer { rotationZ = rotationState }
            .loadingPlaceholder(isLoading, sportTheme.placeholderColor),
        colorFilter = sportTheme.arrowTint?.let { ColorFilter.tint(it) }
    )
}

/**
 * The default `themeMode` is DARK only for a dark background without `forceLightTheme`. The
 * default `theme` is derived from that mode unless a theme is passed.
 */
@Composable
fun HeaderWithMarketSwitcher(
    modifier: Modifier,
    expanded: Boolean? = true,
    onExpandedChange: (Boolean) -> Unit = {},
    isDarkBackground: Boolean = false,
    forceLightTheme: Boolean = false,
    isMarketSwitcherHidden: Boolean = false,
    isMarketSwitcherEnabled: Boolean = true,
    marketChips: ImmutableList<ChipModel>,
    selectedMarketChip: ChipModel,
    onSelectedMarketChip: (ChipModel, String) -> Unit,
    headerName: String,
    onSportExpandedStateChanged: (Boolean) -> Unit,
    showFavorite: Boolean = false,
    canFavorite: Boolean,
    onFavoriteClick: (String) -> Unit = {},
    isFavorite: Boolean = false,
    isEmbedded: Boolean = false,
    isEmbeddedExpandable: Boolean = false,
    onFavoriteUnavailableClick: () -> Unit = {},
    themeMode: ThemeMode = if (isDarkBackground && !forceLightTheme) ThemeMode.DARK else ThemeMode.LIGHT,
    theme: SportEventSectionTheme = sportEventSectionTheme(themeMode),
    arrowIconRes: Int = R.drawable.ic_arrow_down,
    isLoading: Boolean = false,
    shape: Shape = RectangleShape,
    imageUrl: String = "",
    imageUrlMapper: ((String) -> String)? = null,
    expandedContent: (@Composable () -> Unit)? = null,
    leadingContent: (@Composable () -> Unit)? = null,
    testTag: String = "",
) {
    // Keying `remember` on `expanded` resets the local flag whenever the parent passes a new
    // value. For example, false gives a collapsed header, and a later true recreates the state as
    // expanded. A null `expanded` starts the header expanded.
    val showMarkets = remember(expanded) { mutableStateOf(expanded ?: true) }
    // The header arrow turns to 180 degrees while expanded and back to 0 when collapsed.
    val arrowState = animateFloatAsState(
        targetValue = if (showMarkets.value) 180f else 0f,
        label = "rotationState"
    )
    // Whether the market chip row is open always starts closed and is not tied to any parameter.
    val showOtherMarkets = remember { mutableStateOf(false) }
    val arrowState2 = animateFloatAsState(
        targetValue = if (showOtherMarkets.value) 180f else 0f,
        label = "marketSelectorRotationState"
    )
    // For example, a header with chips that is enabled and not hidden but collapsed still yields
    // false. This hides the market label and the chip row.
    val showChips = !isMarketSwitcherHidden && isMarketSwitcherEnabled && showMarkets.value && !marketChips.isEmpty()
    val headerDescription = stringResource(R.string.header_sport)
    val marketDescription = stringResource(R.string.header_market)
    // When embedded, the column draws no background of its own, so the caller's surface shows
    // through.
    Column(
        modifier = Modifier.modifyIf(!isEmbedded) {
            background(theme.backgroundColor, shape)
        }
    ) {
        // The whole header row is the expand toggle. It is always enabled when not embedded, but
        // when embedded only if `isEmbeddedExpandable` is set.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
                .toggleable(
                    value = showMarkets.value,
                    enabled = !isEmbedded || isEmbeddedExpandable,
                    onValueChange = {
                        onExpandedChange(!showMarkets.value)
                        showMarkets.value = !showMarkets.value
                        if (showMarkets.value.not()) {
                            // Collapsing also closes the chip row, so the next expansion starts
                            // with the selector closed. `onExpandedChange` received the new value
                            // before the flip and `onSportExpandedStateChanged` receives it after.
                            showOtherMarkets.value = false
                        }
                        onSportExpandedStateChanged(showMarkets.value)
                    }
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The title side takes weight 2 against the market label's weight 1, so it gets most
            // of the width when both are present.
            Row(
                modifier = Modifier.weight(2f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A non-embedded header shows exactly one arrow: here at the start when the market
                // label is shown, otherwise at the end further down.
                if (!isEmbedded && showChips) {
                    HeaderDropdownArrow(
                        iconRes = arrowIconRes,
                        isLoading = isLoading,
                        rotationState = arrowState.value,
                        sportTheme = theme
                    )
                }

                // The image is drawn only when a non-empty URL and a mapper are both supplied.
                if (imageUrl.length > 0 && imageUrlMapper != null) {
                    // The mapper runs once per distinct `imageUrl`. Passing a different mapper
                    // with the same URL keeps the earlier mapped value.
                    val mappedImageUrl = remember(imageUrl) { mutableStateOf(imageUrlMapper(imageUrl)) }
                    val imageEndPadding = remember { mutableIntStateOf(0) }
                    // This image picks its theme mode from `isDarkBackground` alone, separate from
                    // the `themeMode` parameter.
                    SportImage(
                        url = mappedImageUrl.value,
                        modifier = Modifier
                            .testTag(testTag)
                            .padding(end = imageEndPadding.intValue.dp)
                            .loadingPlaceholder(isLoading, theme.placeholderColor),
                        themeMode = if (isDarkBackground) ThemeMode.DARK else ThemeMode.LIGHT,
                        // Spacing after the image is added only once it has loaded
                        onState = { state ->
                            imageEndPadding.intValue = if (state is RemoteImagePainter.State.Loaded) 8 else 0
                        }
                    )
                }

                leadingContent?.invoke()

                // The title gets a 6 dp start gap only when leading content is present. It wraps
                // to at most two lines before ellipsizing.
                HeaderText(
                    text = headerName,
                    modifier = Modifier
                        .padding(start = if (leadingContent == null) 0.dp else 6.dp)
                        .weight(0.5f, fill = false)
                        .semantics { contentDescription = headerDescription }
                        .loadingPlaceholder(isLoading, theme.placeholderColor),
                    color = theme.titleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.headerTitle
                )

                if (showFavorite) {
                    // The filled icon needs both `isFavorite` and `canFavorite`, so a favorite
                    // that can no longer be favorited shows outlined.
                    Image(
                        painter = painterResource(
                            if (isFavorite && canFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_outline
                        ),
                        contentDescription = "FavoriteHeaderIcon",
                        modifier = Modifier
                            .padding(start = 8.dp, top = 2.dp, end = 4.dp)
                            .loadingPlaceholder(isLoading, theme.placeholderColor)
                            .clickable(enabled = !isLoading) {
                                // Taps are ignored while loading. Otherwise they go to the
                                // favorite callback with the header name, or to the unavailable
                                // callback when favoriting is not allowed.
                                if (canFavorite) {
                                    onFavoriteClick(headerName)
                                } else {
                                    onFavoriteUnavailableClick()
                                }
                            }
                    )
                }
            }

            if (showChips) {
                // Tapping anywhere on the selected-market label opens or closes the chip row,
                // except while loading.
                Row(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .clickable(enabled = !isLoading) {
                            showOtherMarkets.value = !showOtherMarkets.value
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = selectedMarketChip.label,
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .semantics { contentDescription = marketDescription }
                            .loadingPlaceholder(isLoading, theme.placeholderColor),
                        color = theme.marketTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.marketLabel
                    )

                    // This small arrow rotates with the chip row's open state, independently of
                    // the header arrow.
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_down),
                        contentDescription = "sportSelectedMarketIcon",
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .loadingPlaceholder(isLoading, theme.placeholderColor)
                            .size(7.dp)
                            .clickable {
                                // This toggles the same flag as the enclosing row, but this
                                // clickable is not disabled while loading.
                                showOtherMarkets.value = !showOtherMarkets.value
                            }
                            .graphicsLayer { rotationZ = arrowState2.value },
                        colorFilter = ColorFilter.tint(theme.marketIconTint)
                    )
                }
            }

            // This is the trailing arrow position, used when the market label is absent,
            // top-aligned with a 6 dp offset to line up with the first title line.
            if (!isEmbedded && !showChips) {
                HeaderDropdownArrow(
                    iconRes = arrowIconRes,
                    isLoading = isLoading,
                    rotationState = arrowState.value,
                    sportTheme = theme,
                    contentModifier = Modifier
                        .align(Alignment.Top)
                        .weight(0.5f, fill = false)
                        .padding(top = 6.dp)
                )
            }

            // Embedded headers show an arrow only when they can be expanded, matching when their
            // toggle is enabled.
            if (isEmbedded && isEmbeddedExpandable) {
                HeaderDropdownArrow(
                    iconRes = arrowIconRes,
                    isLoading = isLoading,
                    rotationState = arrowState.value,
                    sportTheme = theme,
                    contentModifier = Modifier.weight(0.5f, fill = false)
                )
            }
        }

        if (!marketChips.isEmpty()) {
            // The chip row needs the selector opened, the market label visible and no loading in
            // progress. Collapsing the header or starting a load animates it out.
            AnimatedVisibility(visible = showOtherMarkets.value && showChips && !isLoading) {
                // Selecting a chip reports it together with the header name, so one callback can
                // serve several headers.
                MarketSelectorChips(
                    theme = themeMode,
                    chips = marketChips,
                    selectedChip = selectedMarketChip,
                    onChipSelected = { chip -> onSelectedMarketChip(chip, headerName) },
                    isLoading = isLoading,
                    placeholderColor = theme.placeholderColor
                )
            }
        }

        // A null `expanded` never renders the expanded content, even though the header itself
        // starts expanded.
        if (expanded != null && expandedContent != null) {
            // This reads the parameter, so tapping the header changes the content only after the
            // parent responds to `onExpandedChange` and passes the new value back in.
            if (expanded) {
                expandedContent()
            }
        }
    }
}
