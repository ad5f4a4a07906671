/*
 * Draws the winnings card on the lobby. When the state has no infos, it shows a placeholder image.
 * Otherwise it shows a carousel of winner banners at the state's current index. Each banner is a
 * cropped background with an optional winner badge and an optional title-and-amount column. The
 * placeholder and the banners all use a 2.2 width-to-height ratio, so a 440dp-wide card is 200dp
 * tall.
 */
package unnamed

import androidx.compose.ui.res.stringResource

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

@Composable
internal fun FireblazeWinningsItem(
    uiState: FireblazeLobbyUiState,
) {
    // The check is on infos, while the carousel shows banners and its current index.
    if (uiState.infos.isEmpty()) {
        FireblazeEmptyWinningsItem()
    } else {
        BannerCarousel(
            2.2f,
            uiState.banners,
            uiState.currentBannerIndex.value
        ) { banner -> FireblazeWinnerBannerItem(banner) }
    }
}

@Composable
private fun FireblazeEmptyWinningsItem() {
    // Padding comes before clip, so the rounded corners and the background are drawn inside the
    // inset. The aspect ratio applies to the padded width.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(Dimensions.itemPadding)
            .clip(RoundedCornerShape(Dimensions.size2))
            .aspectRatio(2.2f)
            .background(AppColors.winningsBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // The image is a square a quarter of the box's width, centred at the top. In a 400dp box
        // it is 100dp by 100dp.
        val widthAmount = 0.25f

        Image(
            painter = painterResource(id = ColorTokens2.emptyWinningsImage),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(widthAmount)
                .aspectRatio(1.0f)
                .align(Alignment.TopCenter)
        )
    }
}

@Composable
private fun FireblazeWinnerBannerItem(
    banner: FireblazeWinnerBanner,
) {
    Box(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimensions.size2))
            .aspectRatio(2.2f),
        contentAlignment = Alignment.TopStart
    ) {
        // Crop fills the whole banner, so any edges of the image that don't fit the 2.2 ratio are
        // cut off.
        Image(
            painter = painterResource(id = ColorTokens2.winnerBannerBackground),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // The badge appears only for a non-null, non-empty name. Inside the branch, orEmpty only
        // satisfies the nullable type.
        if (!banner.winnerName.isNullOrEmpty()) {
            val widthAmount = 0.34f
            val padding = Dimensions.size16

            // Size is set before padding, so the padding shrinks the content inside a box 34% as
            // wide as the banner. On a 300dp banner that box is 102dp wide and about 46dp tall.
            WinnerBadge(
                banner.winnerName.orEmpty(),
                Modifier
                    .fillMaxWidth(widthAmount)
                    .aspectRatio(2.2f)
                    .align(Alignment.TopEnd)
                    .padding(padding)
            )
        }

        // With an empty amount, the banner shows only its background and, if present, the badge.
        if (banner.amount.isNotEmpty()) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Reuses the placeholder image at 30% of the banner width, pushed down by the item
                // padding.
                Image(
                    painter = painterResource(id = ColorTokens2.emptyWinningsImage),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = Dimensions.itemPadding)
                        .fillMaxWidth(0.3f)
                )

                WinnerTitle(
                    stringResource(banner.titleRes),
                    banner.winnerDetails,
                    Modifier
                        .fillMaxWidth()
                )

                WinningsAmountText(
                    banner.amount,
                    AmountStyle.WinnerBanner
                )
            }
        }
    }
}
