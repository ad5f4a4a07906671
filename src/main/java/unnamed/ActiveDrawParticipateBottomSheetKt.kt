/*
 * Renders a stateless, white, full-screen column for a participate sheet: a close icon at the top
 * end, then an image, a centred title and a centred message. The only input is a tap on the close
 * icon, which calls the caller's callback, so the caller must hide the sheet itself. The two texts
 * take their colour from the theme's onBackground and their sizes from adjustedFontSize.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun ActiveDrawParticipateBottomSheetContent(
    onCloseDialogClicked: () -> Unit
) {
    // spacedBy(size32) puts a size32 gap between each pair of the four children, while the image
    // adds its own size32 vertical padding on top of that gap.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size32),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Close Dialog Icon
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimensions.size2, end = Dimensions.size2
                ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,

            ) {
            // fillMaxWidth(0.1f) with aspectRatio(1f) makes the icon a square one tenth of the
            // row's width. Because padding comes before clip and clickable, only the circle inside
            // the padding responds to taps. A null contentDescription gives the icon no spoken
            // label.
            Icon(
                painter = painterResource(ColorTokens2.closeIcon),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.1f)
                    .aspectRatio(1f)
                    .padding(Dimensions.iconPadding)
                    .clip(CircleShape)
                    .clickable {
                        // Nothing else happens on tap: no state changes here.
                        onCloseDialogClicked()
                    },
                tint = Color.Black,
            )
        }
        // The painter comes from ColorTokens2 rather than R.drawable.
        Image(
            painter = painterResource(ColorTokens2.participateImage),
            contentDescription = null,
            modifier = Modifier.padding(vertical = Dimensions.size32),
        )
        // An explicit fontSize takes precedence over the size in titleLarge, so 22 sp passed
        // through adjustedFontSize decides the size.
        Text(
            text = stringResource(R.string.participateTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.size32),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = adjustedFontSize(22.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
        // Here 20 sp through adjustedFontSize overrides bodyLarge's size in the same way.
        Text(
            text = stringResource(R.string.participateMessage),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.size32),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = adjustedFontSize(20.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
