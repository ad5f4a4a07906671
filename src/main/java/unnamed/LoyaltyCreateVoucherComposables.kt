/*
 * Draws a loyalty voucher card: an optional cropped image layered under a bordered row that holds
 * a logo, an optional info line, the amount text and a create-voucher link. Whether imageUrl is
 * null decides between showing the image at a fixed aspect ratio and painting a gradient
 * background. A non-null label only changes the card's modifiers and makes both tap handlers do
 * nothing, because its text is never drawn here.
 */
package unnamed

import kotlinx.collections.immutable.persistentListOf
import coil.compose.AsyncImage
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * amount is shown inside the voucherAmount string, and color tints the info text, icon and link.
 * onClickClicked fires from the link and onInfoClicked from the icon, each only while label is
 * null.
 */
@Composable
fun LoyaltyCreateVoucher(
    label: String?,
    amount: String,
    color: Color,
    imageUrl: String?,
    tierGradient: Brush,
    onClickClicked: () -> Unit,
    onInfoClicked: () -> Unit,
    showInfo: Boolean = true,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .thenIf(imageUrl != null) {
                // Width over height is 3.35, so a 335dp-wide card is 100dp tall, and the image
                // below fills that height.
                aspectRatio(3.35f)
            }
            .thenIf(label != null) {
                disabledStyle()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first, so the Row that follows is layered on top of it inside the Box.
        imageUrl?.let {
            AsyncImage(
                model = imageUrl.loadImageWithCrossfade(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(Dimensions.size2)),
                contentScale = ContentScale.Crop,
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .thenIf(imageUrl == null) {
                    background(
                        brush = tierGradient,
                        shape = RoundedCornerShape(Dimensions.size2),
                    )
                }
                .border(
                    width = 1.dp,
                    color = Color.Black,
                    shape = RoundedCornerShape(Dimensions.size2),
                )
                .padding(Dimensions.size2),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.loyaltyLogo),
                contentDescription = null,
                modifier = Modifier
                    .size(
                        width = 56.dp,
                        height = 28.dp,
                    ),
            )
            // fillMaxWidth takes the space left after the logo and the spacing, and End alignment
            // pushes the narrower link to the right edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
                horizontalAlignment = Alignment.End,
            ) {
                // When showInfo is false the whole info row is dropped, and with it the only way
                // to trigger onInfoClicked.
                if (showInfo) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = stringResource(R.string.voucherInfo),
                            color = color,
                            fontSize = 14.sp.nonScaled(),
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        // Clipping before clickable limits the press indication to a circle around
                        // the 16dp icon.
                        Icon(
                            painter = painterResource(R.drawable.infoIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .clip(CircleShape)
                                .clickable {
                                    // The tap is still received when label is set, but takeIf
                                    // yields null, so the callback is skipped.
                                    onInfoClicked.takeIf { label == null }?.invoke()
                                },
                            tint = color,
                        )
                    }
                }
                // The same amount string is both the format argument and the element given bold
                // weight.
                Text(
                    rememberAnnotatedText(
                        stringResource(R.string.voucherAmount, amount),
                        persistentListOf(TextElement.createPlainText(amount, fontWeight = FontWeight.Bold)),
                    ),
                    modifier = Modifier
                        .fillMaxWidth(),
                    fontSize = 12.sp.nonScaled(),
                )
                Text(
                    text = stringResource(R.string.createVoucher),
                    modifier = Modifier
                        .clip(MaterialTheme.shapes.small)
                        .clickable {
                            onClickClicked.takeIf { label == null }?.invoke()
                        }
                        .padding(Dimensions.size4),
                    color = color,
                    fontSize = 14.sp.nonScaled(),
                    textDecoration = TextDecoration.Underline,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
