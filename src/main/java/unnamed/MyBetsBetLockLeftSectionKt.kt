/*
 * Draws the left part of a bet lock row: a Row holding a radio button and a tinted arrow icon. Its
 * background, border, click handling and tint all follow from the enabled flag and the isSelected,
 * isDisabled and isLocked checks on betLockState. The Row owns the click, while the radio button
 * only mirrors isCheckedState. A private drawBehind modifier paints a partial border whenever the
 * state is not selected.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Renders the clickable left section of the bet lock row with its radio button and icon.
 */
@Suppress("LongMethod")
@Composable
fun MyBetsBetLockLeftSection(
    enabled: Boolean,
    betLockState: BetLegOdds,
    onBetLockRadioClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: BetLockLeftSectionColors = BetLockLeftSectionDefaults.colors(),
    shape: Shape = BetLockLeftSectionDefaults.shape(),
) {
    // Checks run in order, so a state that passes isSelected takes selectedColor even if
    // isDisabled would also pass. Only states failing both fall back to betIconColor.
    val sectionColor = when {
        isSelected(betLockState) -> {
            colors.selectedColor
        }

        isDisabled(betLockState) -> {
            // Keeps the hue of backgroundColor at 8% opacity, so an opaque border colour becomes a
            // faint tint.
            colors.backgroundColor.copy(alpha = 0.08f)
        }

        else -> {
            colors.betIconColor
        }
    }

    // Clicks are accepted only while enabled is true and isLocked is false, the same condition the
    // radio button and arrow tint use. Order matters here: background comes before padding, so it
    // fills the padded area. The caller's modifier is appended last through then, so it acts
    // inside the padding rather than around the whole section.
    Row(
        modifier = Modifier
            .testTag(getString(R.string.betLockLeftSectionTag))
            .clickable(
                enabled = enabled && !isLocked(betLockState),
                onClick = onBetLockRadioClick,
            )
            .background(
                color = sectionColor,
                shape = shape,
            )
            .modifyIf(
                condition = !isSelected(betLockState),
                modifier = {
                    drawBorderModifier(
                        color = colors.backgroundColor,
                        cornerRadius = 2.dp,
                        borderWidth = 1.dp,
                    )
                },
            )
            .padding(
                horizontal = 2.dp,
                vertical = 8.dp,
            )
            .then(modifier),

        horizontalArrangement = Arrangement.spacedBy(
            space = 8.dp,
            alignment = Alignment.Start,
        ),

        verticalAlignment = Alignment.Top,
    ) {
        // onClick is null, so the radio button takes no clicks of its own and only shows
        // isCheckedState. Taps go to the enclosing Row's clickable.
        SBRadioButton(
            selected = betLockState.isCheckedState(),
            modifier = Modifier.testTag(getString(R.string.betLockRadioBtnDesc)),

            enabled = enabled && !isLocked(betLockState),

            colors = RadioButtonDefaults.colors(
                selectedColor = colors.radioSelectedColor,
                unselectedColor = colors.radioUnSelectedColor,
                disabledColor = colors.radioDisabledColor,
            ),
            size = 16.dp,
            strokeWidth = 9.dp,
            selectedSize = 20.dp,
            onClick = null,
        )

        // Decorative image with no content description, tinted by the same enabled-and-not-locked
        // condition as the click handling.
        Image(
            painter = painterResource(id = PainterIds.arrow),
            contentDescription = null,
            modifier = Modifier
                .size(14.dp)
                .testTag(getString(R.string.bettingStatusArrowDesc)),

            contentScale = ContentScale.FillWidth,

            colorFilter = ColorFilter.tint(
                if (!isLocked(betLockState) && enabled) {
                    colors.selectedBackgroundColor
                } else {
                    colors.betIconDisabledColor
                },
            ),
        )
    }
}

/**
 * Draws the top, right and bottom border of the bet lock section, shifted horizontally by [correctionX].
 */
private fun Modifier.drawBorderModifier(
    color: Color,
    cornerRadius: Dp,
    borderWidth: Dp = 1.dp,
    correctionX: Float = 0f,
) = drawBehind {
    // Worked example: with w = 100, h = 40, r = 4 and correctionX = 0, the top edge runs from x 4
    // to 96 at y 2, and the right edge runs at x 100 from y 4 to 34.
    val w = size.width
    val h = size.height

    // Corner radius and stroke width are converted from dp to pixels using the drawing density.
    val r = cornerRadius.toPx()
    val sw = borderWidth.toPx()

    // Top edge, inset by r at each end so the corner arcs can meet it, and shifted left by
    // correctionX.
    drawLine(color, Offset(r - correctionX, 2f), Offset(w - r - correctionX, 2f), sw)
    // Quarter arc from 270° (top) sweeping 90° clockwise to the right side, inside a 2r square at
    // the top-right corner.
    drawArc(
        color, 270f, 90f, false, Offset(w - 2 * r - correctionX, 2f), Size(
            2 * r,
            2 * r,
        ), style = Stroke(sw),
    )

    // Right edge. The left edge is never drawn, so that side stays open.
    drawLine(color, Offset(w - correctionX, r), Offset(w - correctionX, h - r - 2), sw)
    // Bottom-right quarter arc from 0° (right) sweeping 90° to the bottom.
    drawArc(
        color, 0f, 90f, false, Offset(w - 2 * r - correctionX, h - 2 * r - 2), Size(
            2 * r,
            2 * r,
        ), style = Stroke(sw),
    )

    // Bottom edge at y = h - 2, running from r to w - r and drawn without correctionX.
    drawLine(color, Offset(r, h - 2), Offset(w - r, h - 2), sw)
}
