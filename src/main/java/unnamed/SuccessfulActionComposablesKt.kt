/*
 * Draws a dismissible confirmation sheet: a full-size clickable layer with a white panel at its
 * bottom that holds a close bar, an icon, a fixed title and the caller's message. Taps on the
 * layer and on the bar's close icon both call onDismissDialog.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
internal fun SuccessfulActionContentItem(@DrawableRes iconRes: Int, text: String, onDismissDialog: () -> Unit) {
    Box(contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                // Click without a ripple indication
                .composed {
                    // composed gives a composition scope, so remember can keep one interaction
                    // source across recompositions.
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(interactionSource = interactionSource, indication = null) { onDismissDialog() }
                },
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            SuccessfulBetActionDialogDetails(
                // Placed at the bottom by the Column's vertical arrangement
                modifier = with(this@Box) {
                    // Order matters: clip comes before background so the white fill follows the
                    // rounded top corners, and padding comes after background so the size32 inset
                    // stays inside the white area.
                    Modifier
                        .fillMaxWidth()
                        .clip(shape = RoundedCornerShape(topStart = Dimensions.size32, topEnd = Dimensions.size32))
                        .background(color = Color.White)
                        .padding(Dimensions.size32)
                        .align(alignment = Alignment.BottomCenter)
                },
                iconRes = iconRes,
                text = text,
                onDismissDialog = onDismissDialog
            )
        }
    }
}

@Composable
fun SuccessfulBetActionDialogDetails(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    text: String,
    onDismissDialog: () -> Unit,
) {
    // Each pair of neighbouring children gets a size2 gap.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The bar has an empty title, and its right close icon dismisses through the same callback
        // as the outer layer.
        centerTopBar(
            title = "",
            rightIcon = R.drawable.closeIcon,
            backgroundColor = getAppColors().topBarBackground,
            onRightClick = onDismissDialog
        )

        // fillMaxHeight(0.2f) takes a fifth of the height offered and aspectRatio keeps it square.
        // With 1000 px offered, the icon is 200 by 200 px. The null description leaves it
        // unannounced by accessibility services.
        Image(
            painter = painterResource(id = iconRes),
            modifier = Modifier
                .fillMaxHeight(0.2f)
                .aspectRatio(1f),
            contentDescription = null
        )


        // The explicit fontSize overrides the size in titleStyle. The title comes from a fixed
        // string resource, while the message below uses the caller's text with bodyStyle.
        Text(
            text = stringResource(id = ResourceIds.successfulActionTitle),
            modifier = Modifier.fillMaxWidth(),
            color = getAppColors().textColor,
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.titleStyle,
        )

        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = getAppColors().textColor,
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyStyle,
        )

    }
}
