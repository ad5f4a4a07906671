/*
 * Draws an icon beside a grid of frequency items, four per row, each a centered label above an 8dp
 * status bar. The outer Box records its own width in dp state after layout, and the Column splits
 * that width, less Dimensions.rowInset, into four equal item widths. Because widths come from
 * onGloballyPositioned, the first composition uses 0dp, and writing the measured value recomposes
 * with the real width. Each item likewise records its label height after layout to size its own
 * column. An empty list draws nothing, not even the icon.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun MissionsFrequency(
    frequencies: List<FrequencyModel>,
    trackColor: Color = ThemeColors.inactiveColor(),
    textColor: Color = ThemeColors.primaryColor().copy(alpha = .6f)
) {
    if (frequencies.isNotEmpty()) {
        // Holds the Box width in dp and stays 0dp until the first layout pass reports it.
        val width = remember { mutableStateOf(0.dp) }
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(vertical = Dimensions.size2)
                .onGloballyPositioned {
                    // Runs after layout; a changed width updates the state and recomposes the rows
                    // with the new item width.
                    width.measureWidth(it)
                },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The icon takes a fixed 10dp, so the Column's fillMaxWidth only gets what remains
                // of the Row.
                Icon(
                    painter = painterResource(R.drawable.frequencyIcon), contentDescription = null,
                    tint = textColor,
                    modifier = Modifier.size(10.dp)
                )
                // Inside this Column the name width is redeclared as the per-item Dp, and its
                // right side still reads the outer measured state; e.g. a measured 320dp with a
                // 40dp inset gives (320 - 40) / 4 = 70dp per item.
                Column(
                    verticalArrangement = Arrangement.spacedBy(Dimensions.size4),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth()
                ) {

                    // Four items share the measured width left after the reserved inset
                    val width = if (frequencies.isNotEmpty()) {
                        ((width.getMeasuredWidth() - Dimensions.rowInset.value) / 4).dp
                    } else {
                        0.dp
                    }

                    // chunked(4) turns 10 frequencies into rows of 4, 4 and 2, and the short last
                    // row keeps the same item width instead of stretching.
                    frequencies.chunked(4).forEach {

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(Dimensions.size4),
                            verticalAlignment = Alignment.Bottom
                        ) {
                            it.forEach {
                                // Every item receives the same width and the colors passed to
                                // MissionsFrequency.
                                MissionsFrequencyItem(
                                    it,
                                    width,
                                    trackColor,
                                    textColor
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows one frequency as its name above a progress bar, both the same width.
 */
@Composable
private fun MissionsFrequencyItem(frequencyModel: FrequencyModel,
                                  width: Dp,
                                  trackColor: Color = ThemeColors.inactiveColor(),
                                  textColor: Color = ThemeColors.primaryColor().copy(alpha = .6f)
) {
    // Label height in dp, 0dp until the Text reports its size after layout.
    val textHeight = remember { mutableStateOf(0.dp) }
    // Column height is the 8dp bar plus the measured label height; e.g. a label measured at 12dp
    // makes it 20dp.
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimensions.size4),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.height(height = 8.dp + textHeight.value)
    ) {
        // Fixing the Text to the item width lets long names wrap, and the 8sp base size goes
        // through resolveFontSize.
        Text(
            text = frequencyModel.name,
            color = textColor,
            fontSize = resolveFontSize(8.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.width(width = width).wrapContentHeight().onGloballyPositioned {
                // Converts the label's pixel height with pxToDp and truncates it to whole dp, so
                // 14.8 becomes 14dp.
                textHeight.value = it.size.height.toFloat().pxToDp().toInt().dp
            }
        )
        MissionsFrequencyProgressItem(
            frequencyModel.status,
            width,
            trackColor
        )
    }
}

/**
 * Draws an 8dp-high bar whose fill depends on the frequency status.
 */
@Composable
private fun MissionsFrequencyProgressItem(status: FrequencyStatusUi,
                                          width: Dp,
                                          trackColor: Color = ThemeColors.inactiveColor()
) {
    Box(
        modifier = Modifier
            .run {
                // One shape is shared by background and border so the outline follows the same
                // rounded corners.
                val shape = RoundedCornerShape(Dimensions.size2)
                // COMPLETED and FAILED use fixed theme colors, and any other status uses
                // trackColor.
                when(status) {
                    FrequencyStatusUi.COMPLETED -> {
                        background(color = ThemeColors.completedColor(), shape = shape)
                    }
                    FrequencyStatusUi.FAILED -> {
                        background(color = ThemeColors.failedColor(), shape = shape)
                    }
                    else -> {
                        background(color = trackColor, shape = shape)
                        .thenIf(trackColor == ThemeColors.inactiveColor()) {
                            border(1.dp, ThemeColors.borderColor(), shape)
                        }
                    }
                }
            }
            .height(8.dp)
            .width(width = width)
    ) {}
}

/**
 * Returns the stored Dp as a raw Float in dp units so it can be used in arithmetic.
 */
private fun MutableState<Dp>.getMeasuredWidth(): Float {
    return value.value
}

private fun MutableState<Dp>.setMeasuredWidth(width: Dp) {
    value = width
}

/**
 * Stores the layout's pixel width converted by pxToDp and truncated to whole dp, so 300.7 is
 * stored as 300dp.
 */
private fun MutableState<Dp>.measureWidth(layoutCoordinates: LayoutCoordinates) {
    setMeasuredWidth(
        layoutCoordinates.size.width.toFloat().pxToDp().toInt().dp
    )
}
