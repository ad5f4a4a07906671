/*
 * Compose building blocks for the loyalty screens: a row with an optional icon beside a centred
 * label, two outlined buttons whose border and text switch to a disabled colour, and a gradient
 * strip whose click action depends on the string resource it shows. Arguments passed as State are
 * read during composition, so a change to them recomposes the control with new colours, text or
 * action. Every label's font size goes through adjustedFontSize before it is drawn.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LoyaltyDialogBtn(modifier: Modifier, text: String, color: Color = Color.Unspecified, icon: Int? = null) {
    Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // icon is a drawable resource id; when it is null no image is placed and the label gets
        // the whole row.
        icon?.let {
            // fillMaxHeight with aspectRatio(1F) makes the icon a square whose side is the row's
            // height, so the row's modifier should give it a bounded height.
            Image(
                painterResource(id = it), null,
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1F)
                    .padding(IconPadding),
            )
        }
        // Measured after the icon, fillMaxWidth takes only the width left over, so the label is
        // centred in that space rather than in the full row.
        Text(
            text = text, modifier = Modifier.fillMaxWidth(), color = color,
            fontSize = adjustedFontSize(15.sp), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
fun LoyaltyOutlinedButton(
    text: String,
    enabled: State<Boolean>,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 16.sp,
    backgroundColor: Color = ButtonBackground,
    contentColor: Color = ButtonContent,
    disabledColor: Color = ButtonDisabled,
    shape: Shape = MaterialTheme.shapes.medium
) {
    // Reading the state here makes the button recompose when it flips, which recomputes the shared
    // colour below.
    val isEnabled = enabled.value
    // Border and text share the same color, switching to the disabled color when not enabled
    val color = if (isEnabled) contentColor else disabledColor

    OutlinedButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled.value,
        shape = shape,
        border = BorderStroke(1.dp, color),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = backgroundColor,
            disabledContainerColor = backgroundColor
        )
    ) {
        // With maxLines = 1 and no marquee, a label longer than the button is cut off rather than
        // wrapped.
        Text(
            text = text,
            modifier = Modifier,
            color = color,
            fontSize = adjustedFontSize(fontSize),
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
@Composable
fun LoyaltyOutlinedButtonBold(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    borderColor: Color = ButtonContent,
    backgroundColor: Color = ButtonBackground,
    contentColor: Color = ButtonContent,
    disabledColor: Color = ButtonDisabled,
    onButtonClicked: () -> Unit
) {
    val finalContentColor = if (enabled) contentColor else disabledColor
    OutlinedButton(
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = backgroundColor,
            disabledContainerColor = backgroundColor
        ),
        border = BorderStroke(1.dp, if (enabled) borderColor else ButtonDisabled),
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        onClick = onButtonClicked
    ) {
        Text(
            text,
            Modifier.basicMarquee(iterations = Int.MAX_VALUE),
            color = finalContentColor,
            fontSize = adjustedFontSize(16.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
fun MissionsUnlockButton(
    text: State<Int>,
    enabled: State<Boolean>,
    onUnlockButtonClicked: () -> Unit,
    onShowLoyaltyRewardsClicked: () -> Unit,
    modifier: Modifier = Modifier,
    isClickable: Boolean = false
) {
    // Enabled gives a seven-stop gradient; disabled gives two identical stops, which draws a flat
    // colour through the same brush.
    val gradientColors = if (enabled.value) {
        listOf(
            MissionsGradient1,
            MissionsGradient2,
            MissionsGradient3,
            MissionsGradient4,
            MissionsGradient5,
            MissionsGradient6,
            MissionsGradient7
        )
    } else {
        listOf(
            MissionsGradientDisabled,
            MissionsGradientDisabled
        )
    }

    // With no start or end given, the gradient runs diagonally from the top-left corner to the
    // bottom-right corner.
    val brush = Brush.linearGradient(gradientColors)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(brush, MaterialTheme.shapes.medium)
            .clip(MaterialTheme.shapes.medium)
            .thenIf(isClickable) {
                // Clicks are ignored while enabled is false; the padding added after this keeps
                // the padded area clickable too.
                clickable(enabled = enabled.value) {
                    // The shown text decides which action the button triggers
                    when (text.value) {
                        R.string.staytuned -> onShowLoyaltyRewardsClicked()
                        R.string.loyalty_complete_your_kyc -> onUnlockButtonClicked()
                        else -> onUnlockButtonClicked()
                    }
                }
            }
            .padding(horizontal = ButtonHorizontalPadding, vertical = ButtonVerticalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // text.value is resolved as a string resource at composition, so it must hold a valid
        // string id.
        Text(
            text = stringResource(text.value),
            modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
            color = Color.White,
            fontSize = adjustedFontSize(14.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
