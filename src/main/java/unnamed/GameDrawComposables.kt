/*
 * Draws a game-draw header bar and a split two-colour lobby backdrop with Jetpack Compose.
 * GameDrawItem animates a width fraction and three colours from TimerThemeUiState over 400 ms, and
 * lays out a tappable pill holding an icon, a label, the countdown and an arrow. When canBack is
 * true it appends WinningBetsBadgeItem, whose icon forwards taps to onBackClicked.
 * GameDrawLobbyBackgroundItem fills its space with two equal halves and animates only the left
 * colour. The State parameters are read during composition or drawing, so changes to them redraw
 * the bar.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GameDrawItem(
    themeUiState: TimerThemeUiState,
    minutes: State<String>,
    seconds: State<String>,
    bets: State<Int>,
    onLiveDrawClicked: () -> Unit,
    onBackClicked: (() -> Unit)? = null,
    canBack: Boolean = false,
) {
    // Height follows width through the 5.7 ratio, so a 570 dp wide bar is 100 dp tall and every
    // fraction-of-height child below scales with it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(5.7f)
            .background(
                color = GameDrawBackground,
            ),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // This fraction sets the pill's share of the bar width, so changing maxWidthPercent in the
        // theme state makes the pill grow or shrink smoothly.
        val maxWidthFraction by animateFloatAsState(
            targetValue = themeUiState.maxWidthPercent.value,
            animationSpec = tween(400), label = ""
        )

        // All three colours use the same 400 ms tween as the width, so a theme change moves them
        // in step.
        val color by animateColorAsState(
            targetValue = themeUiState.arrowTint.value,
            animationSpec = tween(400), label = ""
        )
        val bg by animateColorAsState(
            targetValue = themeUiState.arrowBackgroundColor.value,
            animationSpec = tween(400), label = ""
        )
        val bg2 by animateColorAsState(
            targetValue = themeUiState.liveDrawBackgroundColor.value,
            animationSpec = tween(400), label = ""
        )

        // Only the right-hand corners are rounded, giving the pill a flat left edge against the
        // bar's start.
        Row(
            modifier = Modifier
                .fillMaxWidth(maxWidthFraction)
                .fillMaxHeight()
                .background(
                    bg2,
                    RoundedCornerShape(topEndPercent = 60, bottomEndPercent = 60)
                )
                // Clickable without a ripple
                .composed {
                    // Wrapping this in composed lets remember keep one interaction source for each
                    // element this modifier is applied to.
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        onLiveDrawClicked()
                    }
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The inner fill is measured against the pill, which is already maxWidthFraction of
            // the bar, so dividing keeps this gap at 3% of the bar; at 0.6 the spacer takes 0.05
            // of the pill, which is 0.03 of the bar.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(.03f / maxWidthFraction)
                    .fillMaxHeight()
            )
            // The icon is a third of the bar height and made square from that height.
            Image(
                painter = painterResource(R.drawable.ic_live_draw),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight(.33f)
                    .aspectRatio(1f, matchHeightConstraintsFirst = true)
                    .padding(HeaderIconPadding),
            )
            // The weight hands this FlowRow the width left over after the icon and arrow, and
            // FlowRow wraps the countdown under the label when that width is too narrow for both
            // side by side.
            FlowRow(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(end = HeaderPadding)
                    .weight(.86f),
                horizontalArrangement = Arrangement.spacedBy(HeaderItemSpacing, Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.Center,
                itemVerticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.live_draw),
                    fontSize = 12.sp,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.q
                )
                // Minutes and seconds are joined as given with no padding, so "05" and "09" give
                // "05:09" while "5" and "9" give "5:9".
                Text(
                    text = "${minutes.value}:${seconds.value}",
                    fontSize = 20.sp,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.k
                )
            }
            // A 50 dp corner radius on a square this small makes a circle behind the arrow.
            Column(
                modifier = Modifier
                    .padding(end = HeaderPadding)
                    .fillMaxHeight(.33f)
                    .aspectRatio(1f, matchHeightConstraintsFirst = true)
                    .background(
                        bg,
                        RoundedCornerShape(50.dp)
                    )
                    .padding(6.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow),
                    contentDescription = null,
                    tint = color
                )
            }
        }
        // The badge exists only when canBack is true; if onBackClicked is null, taps on it do
        // nothing.
        if (canBack) {
            WinningBetsBadgeItem(bets) {
                onBackClicked?.invoke()
            }
        }
    }
}

@Composable
fun GameDrawLobbyBackgroundItem(
    leftColor: State<Color>,
    color: Color,
) {
    // Only the left half animates; the right half switches at once when color changes.
    val animatedLeftColor by animateColorAsState(
        targetValue = leftColor.value,
        animationSpec = tween(400)
    )
    Row(modifier = Modifier.fillMaxSize()) {
        // Left half
        Spacer(
            modifier = Modifier
                .weight(0.5f)
                .fillMaxHeight()
                .drawBehind {
                    // The animated value is read inside the draw lambda, so each animation frame
                    // repaints this spacer.
                    drawRect(color = animatedLeftColor)
                }
        )

        // Right half
        Spacer(
            modifier = Modifier
                .weight(0.5f)
                .fillMaxHeight()
                .drawBehind {
                    drawRect(color = color)
                }
        )
    }
}

@Composable
private fun WinningBetsBadgeItem(
    bets: State<Int>,
    onClick: (() -> Unit)?,
) {
    // The box is square at full bar height, so the badge scales with the bar.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .aspectRatio(1f)
            .padding(HeaderPadding)
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_winning_bets),
            contentDescription = null,
            modifier = Modifier
                .padding(end = HeaderPadding)
                .fillMaxHeight()
                .aspectRatio(1f)
                // Clickable without a ripple
                .composed {
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        onClick?.invoke()
                    }
                },
            tint = Color.White
        )
        // Zero or a negative count hides the number bubble while the icon stays.
        if (bets.value > 0) {
            // The bubble is 40% of the square's width, pinned to the top-end corner and inset to
            // line up with the icon's padding.
            Box(
                modifier = Modifier
                    .padding(top = HeaderIconPadding, end = HeaderPadding)
                    .fillMaxWidth(0.4f)
                    .aspectRatio(1f)
                    .align(Alignment.TopEnd)
                    .background(Color.e, CircleShape)
                    .padding(BadgePadding),
                contentAlignment = Alignment.Center
            ) {
                // The count is shown in full with no cap, so 150 prints all three digits inside
                // the bubble.
                Text(
                    text = bets.value.toString(),
                    fontSize = 16.sp,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.m
                )
            }
        }
    }
}
