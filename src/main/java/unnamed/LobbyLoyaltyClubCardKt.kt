/*
 * Draws a loyalty club card as a full-width box. An optional rank background image sits under a
 * padded column, which draws over it. The column holds a translucent panel with the tier's general
 * content and streak, then two optional text lines, then the progress bar. The voucher flag and
 * both text lines are read from Compose State, so the card recomposes when they change.
 * LoyaltyTierCardText draws nothing while its state holds null, so missing lines take no space.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

@Composable
fun LobbyLoyaltyClubCard(
    uiState: LoyaltyTiersCard,
    modifier: Modifier = Modifier,
    hasShadow: Boolean = false,
    onCreateVoucherClicked: () -> Unit,
    onClick: (() -> Unit)?
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
        // The caller's minimum height (e.g. the pager's equal card height) still reaches the
        // Column and the image, so the rank brush and the image cover the whole card.
        propagateMinConstraints = true
    ) {
        // The image is drawn before the column so the card content paints on top of it. Crop
        // scaling keeps the aspect ratio and cuts off whatever overflows the card.
        uiState.rankItem.backgroundImage?.let { rankImage ->
            AsyncImage(
                model = rememberImageModel(rankImage),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
        }
        // Modifier order matters here: the background comes before the padding, so the brush fills
        // the whole card. The click area also covers the padded edge. SpaceBetween only spreads
        // the children apart when the caller's minimum height makes the card taller than its
        // content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .ifable(hasShadow) { shadow() }
                // Without a background image the card is painted with the rank's brush
                .ifable(uiState.rankItem.backgroundImage == null) {
                    background(uiState.rankItem.cardBrush)
                }
                .clickable(enabled = onClick != null) { onClick?.invoke() }
                .padding(AppDimensions.S),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // A 20% black rounded panel behind the general content and streak keeps them readable
            // over any image or brush.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.2f), MaterialTheme.shapes.medium)
            ) {
                LoyaltyTiersCardContainer({
                    // A missing subtitle is passed as an empty string. Reading
                    // isCreateVoucherEnabled.value here ties the voucher button's state to
                    // recomposition.
                    LoyaltyTiersCardGeneralContent(
                        uiState.rankItem.title,
                        uiState.label,
                        uiState.isCreateVoucherEnabled.value,
                        uiState.rankItem.subtitle ?: ""
                    ) { onCreateVoucherClicked() }
                })
                LoyaltyStreakItem(uiState.streak)
            }
            // This line and the VIP end date below vanish entirely, padding included, while their
            // state is null.
            LoyaltyTierCardText(
                textState = uiState.unsettledText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppDimensions.S)
            )
            LoyaltyTierCardText(
                textState = uiState.vipEndDate,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppDimensions.S)
            )
            LoyaltyTiersProgressBar(
                uiState = uiState.progress,
                modifier = Modifier.padding(vertical = AppDimensions.M)
            )
        }
    }
}

@Composable
fun LoyaltyTierCardText(
    textState: State<StringUiModel?>,
    modifier: Modifier = Modifier
) {
    textState.value?.let { innerText ->
        Text(
            text = innerText.resolve(),
            modifier = modifier,
            color = getAppColors().tierCardText,
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontWeight = FontWeight.Medium
            )
        )
    }
}
