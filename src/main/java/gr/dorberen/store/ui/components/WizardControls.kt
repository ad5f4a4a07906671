/*
 * Small Compose building blocks: a page indicator driven by a PagerState, a clickable text, a
 * round icon button and a helper that measures text in dp. They share no state, and each takes its
 * colours and sizes from the caller. rememberTextSize caches its measurement until the style, the
 * text or the density changes.
 */
package gr.dorberen.store.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

/**
 * One bar per page, the current page's in [activeColor].
 */
@Composable
fun DotsIndicator(
    pagerState: PagerState,
    activeColor: Color,
    inactiveColor: Color,
    indicatorEntrySize: Dp,
    indicatorSeparator: Dp,
    indicatorHeight: Dp,
    shape: Shape,
    modifier: Modifier = Modifier,
) {
    // Bars sit in a row separated by indicatorSeparator; with 3 pages, 10dp bars and a 4dp
    // separator, the row is 3*10 + 2*4 = 38dp wide.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(indicatorSeparator)) {
        // Reading currentPage makes this recompose as the page changes, so the highlight jumps
        // from one bar to the next with no fade in between.
        repeat(pagerState.pageCount) { page ->
            Box(
                modifier = Modifier
                    .size(width = indicatorEntrySize, height = indicatorHeight)
                    .clip(shape)
                    .background(if (page == pagerState.currentPage) activeColor else inactiveColor)
            )
        }
    }
}

/**
 * A clickable text label.
 */
@Composable
fun TextActionButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    style: TextStyle,
    onClick: () -> Unit,
) {
    // The caller's modifier comes before clickable, so any padding it adds lies outside the click
    // area.
    Text(
        text = text,
        modifier = modifier.clickable(onClick = onClick),
        color = color,
        style = style,
    )
}

/**
 * A round button holding one icon.
 */
@Composable
fun CircleIconButton(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    painter: Painter,
    onClick: () -> Unit,
    backgroundColor: Color,
    tint: Color,
    contentPadding: PaddingValues,
) {
    // clip comes before background and clickable, so both the fill and the touch ripple stay
    // inside the circle. contentPadding comes last, so the padded ring around the icon also takes
    // taps.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(contentPadding),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painter = painter, contentDescription = null, modifier = iconModifier, tint = tint)
    }
}

/**
 * The size [text] takes when laid out in [style].
 */
@Composable
fun rememberTextSize(style: TextStyle, text: String): DpSize {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // The text is measured once per style, text and density; a change to any one of them measures
    // again, while other recompositions reuse the stored size.
    return remember(style, text, density) {
        val size = textMeasurer.measure(text, style).size
        // The measured size is in pixels, and density converts it to dp: for example, 90px at
        // density 3 becomes 30dp.
        with(density) { DpSize(size.width.toDp(), size.height.toDp()) }
    }
}
