/*
 * Draws one loyalty banner as a 16:9 box filled with the surface colour, its content aligned to
 * the bottom start. A SIMPLE_BANNER loads its photo from photoUrl, cropped to fill the box, and
 * stacks a title and a description over it. Unless the button type is NO_BUTTON, it also shows a
 * full-width button that passes the banner back to onLoyaltyBannerClicked. Any other banner type
 * shows only a bundled drawable, with no text and no click handling.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.sp
import gr.dorberen.store.domain.lobby.setup.entity.LoyaltyLobbyButtonType

/**
 * Stateless: everything it draws comes from loyaltyBanner, and the only event it reports is the
 * button click.
 */
@Composable
fun LobbyLoyaltyBannerItem(
    loyaltyBanner:LoyaltyLobbyBannerItem,
    onLoyaltyBannerClicked: (LoyaltyLobbyBannerItem) -> Unit,
) {
        Box(
            modifier = Modifier
                .aspectRatio(1.7777778f)
                .background(
                    MaterialTheme.colorScheme.surface,
                ),
            contentAlignment = Alignment.BottomStart
        )
        {
            // Every value other than SIMPLE_BANNER falls through to the fixed drawable branch.
            if (loyaltyBanner.type == BannerType.SIMPLE_BANNER) {
                // simple banner: image with the texts and an optional button on top
                AsyncImage(
                    model = rememberImageModel(loyaltyBanner.photoUrl),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )


                // Declared after the image inside the Box, so it is drawn on top of the image.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Dimensions.size2),
                    verticalArrangement = Arrangement.spacedBy(
                        Dimensions.size2
                    ),
                    horizontalAlignment = Alignment.Start
                ) {
                    // fontSize overrides the headline style's own size with scaledFontSize(24.sp),
                    // and titles longer than 2 lines are cut off.
                    Text(
                        text = loyaltyBanner.title,
                        modifier = Modifier.fillMaxWidth(),
                        color = loyaltyBanner.textColor.toColor(),
                        fontSize = scaledFontSize(24.sp),
                        maxLines = 2,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    // Uses the same textColor as the title, at scaledFontSize(12.sp), and is
                    // limited to 4 lines.
                    Text(
                        text = loyaltyBanner.description,
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.bodyMedium,
                        color = loyaltyBanner.textColor.toColor(),
                        fontSize = scaledFontSize(12.sp),
                        maxLines = 4
                    )
                    // The if has no braces, so it governs only the FilledButton call; that button
                    // is the only way this banner reports a tap.
                    if (loyaltyBanner.buttonType != LoyaltyLobbyButtonType.NO_BUTTON)
                        FilledButton(
                            text = loyaltyBanner.buttonText,
                            onClick = { onLoyaltyBannerClicked(loyaltyBanner) },
                            modifier = Modifier.fillMaxWidth(),
                            textStyle = MaterialTheme.typography.bodyMedium
                        )
                }

            } else {
                // Ignores photoUrl and all banner texts, and shows only the bundled
                // loyalty_banner_image.
                Image(
                    painter = painterResource(R.drawable.loyalty_banner_image),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
