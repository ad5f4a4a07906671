/*
 * Renders the rate-us popup in Compose from a state holder. The holder supplies the image, the
 * text resources and the click callbacks, and this code only lays them out and forwards taps. The
 * dialog shows while the state is non-null. Its card has an image header with a tappable info
 * icon, above a white panel holding the title, the body and two buttons.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

@Composable
fun RateUsAlertDialog(state: RateUsDialogState?) {
    // Visibility is driven only by state: null hides the dialog. The empty onDismissRequest means
    // back presses and outside taps leave it shown until the caller clears the state.
    if (state != null) {
        Dialog(
            onDismissRequest = { /* Do nothing here */
            },
            content = { RateUsContent(state = state.content) }
        )
    }
}


@Composable
private fun RateUsContent(state: RateUsContentState) {
    // The outer clip rounds all four corners by size32, trimming the header image's top corners.
    // The white panel below rounds only its bottom corners to match.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(Dimensions.size32)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header height follows width at a 1.9 ratio, so a 380dp-wide card gets a 200dp header;
        // the state image fills the whole box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.9f),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = state.imageRes),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
            // Drawn after the header image, so it sits on top of it at the top-end corner, inset
            // by size2. The modifier is composed so each use remembers its own interaction source.
            Image(
                painter = painterResource(id = R.drawable.infoIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(Dimensions.size2)
                    .align(Alignment.TopEnd)
                    .composed {
                        // Clickable without a ripple indication
                        val interactionSource = remember { MutableInteractionSource() }
                        clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { state.onInfoClick() }
                        )
                    },
            )
        }

        // White panel under the header, with its children centered and a size32 gap between each
        // of them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(
                        bottomEnd = Dimensions.size32,
                        bottomStart = Dimensions.size32
                    )
                )
                .padding(vertical = Dimensions.size32),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(Dimensions.size32)
        ) {

            Text(
                text = stringResource(id = state.titleRes),
                color = appColors().text,
                fontSize = resolveFontSize(24.sp),
                style = MaterialTheme.typography.bodyLarge
            )

            // The body's own bottom padding adds a further size32 on top of the spacedBy gap, so
            // the space before the primary button is twice the others.
            Text(
                text = stringResource(id = state.bodyRes),
                modifier = Modifier.padding(bottom = Dimensions.size32),
                color = appColors().text,
                fontSize = resolveFontSize(16.sp),
                style = MaterialTheme.typography.bodySmall
            )

            // Both buttons only forward taps to the state's callbacks; the secondary one is a text
            // button underlined through its TextStyle.
            FilledButton(
                label = stringResource(id = state.primaryButtonRes),
                onClicked = { state.onPrimaryClick() },
                fontSize = 16.sp
            )

            TextButton(
                label = stringResource(id = state.secondaryButtonRes),
                onClicked = { state.onSecondaryClick() },
                fontSize = 16.sp,
                textStyle = TextStyle(textDecoration = TextDecoration.Underline)
            )

        }
    }
}
