/*
 * Renders the virtual racing part of a bet slip in Jetpack Compose. It shows a header row with a
 * collapse toggle, a count badge and a clear-all icon, then a scrollable list of selection titles,
 * an optional banner showing name, and a build-bet button. BetslipVirtualsBuilder holds an
 * expanded flag and passes its toggle and a matching icon rotation down to BetslipVirtualHeader.
 * Whether name is null or empty decides three things together: the header count (and with it
 * whether collapsing works), whether the list is shown, and whether the button is enabled at full
 * opacity. betLoadingState separately swaps the button label for a spinner and blocks taps.
 */
package unnamed

import android.util.TypedValue
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The left part holds the optional expand icon, the title and the count badge inside one clickable
 * row, and the right part holds the clear-all icon. size drives both the badge and whether the row
 * reacts to taps. rotation is applied to the icon as given, so the caller maps expanded to 180 and
 * collapsed to 0 degrees.
 */
@Composable
fun BetslipVirtualHeader(
    text: String,
    size: Int,
    clearAllClicked: () -> Unit,
    onClick: () -> Unit = { },
    rotation: Float = 180f,
) {
    // This is recomputed only when size changes. With size 0 the toggle is disabled and the expand
    // icon is hidden, so a zero count can't be collapsed. With size 3 it is true, and a tap calls
    // onClick.
    val collapsable by remember(size) { derivedStateOf { size > 0 } }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(SBTheme.colors.surface)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f makes this box take all the width left after the clear-all row, which pushes
        // that icon to the end.
        Box(modifier = Modifier.weight(1f)) {
            Row(
                modifier = Modifier
                    .clickable(enabled = collapsable, onClick = onClick)
                    .padding(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (collapsable) {
                    Image(
                        painter = painterResource(id = IconResources.expandIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .size(12.dp)
                            .graphicsLayer { rotationZ = rotation },
                        colorFilter = ColorFilter.tint(SBTheme.colors.onSurface),
                    )
                }

                Text(
                    modifier = Modifier.padding(
                        start = 5.dp,
                        end = 16.dp
                    ),
                    text = text,
                    color = SBTheme.colors.onSurface,
                    style = SBTheme.typography.titleSmall
                )

                // LocalContext.current can only be read during composition, not inside the draw
                // lambda, so the context and the badge colour are captured here first.
                val badgeColor = SBTheme.colors.badgeBackground
                val context = LocalContext.current
                // The badge circle's radius is 12dp converted to pixels with the display density,
                // and it is centred on the number's bounds. At density 2.0 the radius is 24 px.
                // drawBehind does not affect layout, so the circle can extend past the text
                // without moving anything.
                if (size > 0) {
                    Text(
                        modifier = Modifier.drawBehind {
                            drawCircle(
                                color = badgeColor,
                                radius = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    12f,
                                    context.resources.displayMetrics
                                )
                            )
                        },
                        text = size.toString(),
                        color = SBTheme.colors.onPrimary,
                        style = SBTheme.typography.titleSmall
                    )
                }
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Passes clearAllClicked and the clearAll string to ImageWithTooltip. It is not gated
            // by size, so it is present even when the count is 0.
            ImageWithTooltip(
                painterResource(IconResources.clearAll),
                null,
                clearAllClicked,
                Modifier
                    .padding(4.dp)
                    .size(20.dp),
                stringResource(R.string.clearAll),
                tint = ColorFilter.tint(SBTheme.colors.primary),
            )
        }
    }
}

@Composable
fun BetslipVirtualsBuilder(
    virtualRacingSelections: ListSlice<VirtualRacingOutcomeModel>,
    betLoadingState: LoadingState,
    bottomPadding: Dp,
    theme: OverAskTheme,
    clearVirtualSelections: () -> Unit,
    buildBet: () -> Unit,
    name: String?,
    marketName: String
) {
    // Starts expanded and survives recomposition. transition turns it into the icon rotation: 180
    // while expanded, 0 while collapsed.
    var isVisible by remember { mutableStateOf(true) }
    val transition = if (isVisible) 180f else 0f
    // Keyed on name, so it is recomputed whenever name changes. It is true for both null and an
    // empty string.
    val isNotLoggedIn by remember(name) {
        mutableStateOf(name.isNullOrEmpty())
    }

    // Caps the whole section at 360dp. bottomPadding sits inside the background, so that strip is
    // painted with theme.background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(max = 360.dp)
            .background(theme.background)
            .padding(bottom = bottomPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // The empty handler with no indication takes taps on the column without a ripple, so they
        // are not passed to whatever lies beneath.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The header gets the selection count only when name is null or empty, and 0
            // otherwise, which hides the badge and disables the toggle. For example, with 4
            // selections and a null name the badge reads 4, while any non-empty name gives 0.
            val isLoggedIn = name.isNullOrEmpty()
            BetslipVirtualHeader(marketName,
                if (isLoggedIn) virtualRacingSelections.size else 0,
                clearVirtualSelections,
                { isVisible = !isVisible }, transition)

            if (isVisible && isNotLoggedIn) {
                // weight(1f, false) limits the list to the height left under the 360dp cap after
                // the header, banner and button. Because fill is false, a short list shrinks to
                // its content and a long one scrolls.
                LazyColumn(modifier = Modifier.weight(1f, false)) {
                    // Each selection becomes one lazy item made of its title and a divider. No
                    // keys are given, so items are identified by position.
                    virtualRacingSelections.forEach { racingOutcomeModel ->
                        item {
                            Row(
                                modifier = Modifier
                                    .padding(
                                        horizontal = 16.dp,
                                        vertical = 8.dp
                                    ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = racingOutcomeModel.title,
                                    modifier = Modifier.weight(1f),
                                    color = SBTheme.colors.onPrimary,
                                    style = SBTheme.typography.body
                                )
                            }
                            BetslipDivider(theme)
                        }
                    }
                }
            }

            // The banner appears only when name is non-empty, so the elvis fallback below is never
            // shown and only satisfies the nullable type.
            if (!isNotLoggedIn) {
                Box(
                    modifier = Modifier
                        .background(SBTheme.colors.background)
                        .fillMaxWidth(), contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = name ?: "",
                        style = SBTheme.typography.titleSmall,
                        color = SBTheme.colors.onPrimary,
                        modifier = Modifier.padding(4.dp),
                        textAlign = TextAlign.Center
                    )
                }
            }

            //place bet
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp,
                        vertical = 8.dp
                    )
                    .height(48.dp)
                    .minimumInteractiveComponentSize()
                    .clickable(enabled = isNotLoggedIn && betLoadingState != LoadingState.Loading) {
                        // Clicks are gated by the name check and by betLoadingState.
                        buildBet()
                    }
                    .graphicsLayer {
                        // graphicsLayer precedes background in the chain, so the 0.4 alpha dims
                        // both the surface and the label. Dimming does not block taps, which are
                        // gated by the clickable's enabled flag instead.
                        alpha = if (isNotLoggedIn) 1f else 0.4f
                    }
                    .background(SBTheme.colors.surfaceVariant),

                contentAlignment = Alignment.Center
            ) {
                // While loading, the spinner replaces the label and the clickable above is
                // disabled, so buildBet is not called again until the state changes.
                if (betLoadingState == LoadingState.Loading) {
                    LoadingCircle(
                        modifier = Modifier.fillMaxWidth(),
                        size = 20.dp,
                        color = SBTheme.colors.primary,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.buildBet),
                        style = TypographyStyles.captionMedium,
                        color = SBTheme.colors.secondary
                    )
                }
            }
        }
    }
}
