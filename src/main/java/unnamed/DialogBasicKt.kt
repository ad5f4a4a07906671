/*
 * Builds dialog pieces in Compose: wrappers nest caller content inside the store theme and a
 * progress container; a column shows an optional close icon, an optional title and the content;
 * and a radio is drawn as a ring with an optional dot.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Dialog content wrapped in the store theme and a progress container, without title
 */
@Composable
fun BasicDialogBasicUIWithoutTitle(
    inProgress: Boolean,
    composableContent: @Composable () -> Unit
) {
    // Content sits inside the theme, then inside the progress container, whose visibility follows
    // inProgress.
    StoreTheme {
        StoreProgressContainer(
            visible = inProgress
        ) {
            composableContent()
        }
    }
}

@Composable
fun DialogBasicContent(
    modifier: Modifier = Modifier.fillMaxWidth(),
    titleRes: Int = ResourceIds.NO_TITLE,
    onClick: (() -> Unit)? = null,
    composableContent: @Composable () -> Unit
) {
    // Padding is applied on start, top and end only, after any caller modifier, so passing a
    // modifier replaces the default fillMaxWidth.
    Column(
        modifier = modifier.padding(start = Dimensions.size32, top = Dimensions.size32, end = Dimensions.size32),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The close icon appears only when a click handler is supplied, and it is aligned to the
        // column's end.
        if (onClick != null) {
            Image(
                painter = painterResource(R.drawable.closeIcon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.End)
                    .background(
                        Color.Transparent,
                        shape = AppShapes.pillShape
                    )
                    .clickable { onClick.invoke() }
            )
        }
        // NO_TITLE is also the default, so omitting titleRes skips the title entirely.
        if (titleRes != ResourceIds.NO_TITLE) {
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.fillMaxWidth(),
                color = appColors.titleText,
                fontSize = adjustedFontSize(18.sp),
                textAlign = TextAlign.Start,
                style = StoreTheme.typography.titleStyle
            )
        }
        // The spacer is always added, whether or not a title was shown.
        Spacer(Modifier.height(Dimensions.size2))
        composableContent()
    }
}

/**
 * Dialog content wrapped in the store theme and a progress container
 */
@Composable
fun DialogBasicUI(
    inProgress: Boolean = false,
    dialogContent: @Composable () -> Unit
) {
    // Same nesting as the untitled wrapper, except that inProgress defaults to false.
    StoreTheme {
        StoreProgressContainer(visible = inProgress) {
            dialogContent()
        }
    }
}

/**
 * Radio button
 */
@Composable
fun RadioDraw(
    modifier: Modifier,
    selected: Boolean,
    strokeFraction: Float = 0.1f
) {
    // Ring and dot both use the selection color.
    val ringColor = appColors.selection
    val dotColor = appColors.selection
    Canvas(modifier = modifier) {
        drawRadio(
            color = ringColor,
            strokeFraction = strokeFraction,
            selected = selected,
            dotColor = dotColor,
            drawScope = this
        )
    }
}

private fun drawRadio(
    color: Color,
    strokeFraction: Float,
    selected: Boolean,
    dotColor: Color,
    drawScope: DrawScope
) {
    // Half the smaller canvas side, used as the ring radius and as the base for the stroke and dot
    // sizes; a 48 by 40 canvas gives 20.
    val modifiedStrokeWidth = drawScope.size.minDimension / 2

    // With the default fraction 0.1 and a value of 20, the ring stroke is 2 wide.
    drawScope.drawCircle(
        color = color,
        radius = modifiedStrokeWidth,
        style = Stroke(width = modifiedStrokeWidth * strokeFraction)
    )
    // A selected radio adds a filled dot at 0.8 of that value, which is 16 in the example.
    if (selected) {
        drawScope.drawCircle(
            color = dotColor,
            radius = modifiedStrokeWidth * 0.8f
        )
    }
}
