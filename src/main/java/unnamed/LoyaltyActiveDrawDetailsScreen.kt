/*
 * Renders the details screen for an active loyalty draw as one scrolling Compose list laid over a
 * tier backdrop. The public entry point hands its arguments unchanged to a private content
 * composable, which reads the tier State pair. If the pair's first element is present, it is
 * loaded as a full-size image behind the list; otherwise the pair's Brush is painted as the list's
 * own background. The list stacks the title, a banner with an optional tier badge, rewards, timer,
 * optional games, an optional free-participation button, participation counts, and the info and
 * terms sections, all drawn from the UI state object. The button and participation composables
 * read `.value` from State holders during composition, so changes to those holders cause those
 * reads to be redone.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.Pair
import androidx.compose.material3.MaterialTheme
import coil.compose.AsyncImage

/**
 * Takes the tier pair as a State rather than a plain Pair, so `.value` is read inside the content
 * composable that draws the backdrop.
 */
@Composable
fun LoyaltyActiveDrawDetailsScreen(
    tierGradient: State<Pair<String?, Brush>>,
    uiState: LoyaltyActiveDrawDetailsUiState,
    onFreeParticipationClicked: () -> Unit,
) {
    LoyaltyActiveDrawDetailsContent(
        tierGradient = tierGradient,
        uiState = uiState,
        onFreeParticipationClicked = onFreeParticipationClicked,
    )
}

@Composable
private fun LoyaltyActiveDrawDetailsContent(
    tierGradient: State<Pair<String?, Brush>>,
    uiState: LoyaltyActiveDrawDetailsUiState,
    onFreeParticipationClicked: () -> Unit,
) {
    Box(
        Modifier
            .padding(top = Dimensions.size12)
            .fillMaxSize(),
    ) {
        // This check and the modifyIf condition below are exact opposites, so only one backdrop is
        // shown: the image when the first element is non-null, the brush when it is null.
        if (tierGradient.value.first != null) {
            AsyncImage(
                model = tierGradient.value.first?.loadImageWithCrossfade(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }

        // The outer Box already pads the top by size12, and the list adds size12 more, so the
        // first item sits below both. The bottom contentPadding lets the last item scroll clear of
        // the bottom edge.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                // Without a tier image the gradient brush is drawn behind the list instead
                .modifyIf(tierGradient.value.first == null) {
                    // The background is applied before the inner padding, so the gradient also
                    // fills the padded margins and not just the item area.
                    background(tierGradient.value.second)
                }
                .padding(start = Dimensions.size12, top = Dimensions.size12, end = Dimensions.size12),
            contentPadding = PaddingValues(
                bottom = Dimensions.size24,
            ),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size8),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            item {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = uiState.title,
                    color = Color.White,
                    fontSize = adjustedFontSize(14.sp),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            item {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Height follows width through aspectRatio: a 336dp wide banner becomes about
                    // 190dp tall (336 / 1.77).
                    AsyncImage(
                        model = uiState.primaryImageUrl.loadImageWithCrossfade(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.77f)
                            .clip(RoundedCornerShape(Dimensions.size12)),
                        contentScale = ContentScale.Crop,
                    )
                    // The badge is only composed when a tier exists. `align(TopEnd)` inside the
                    // Box pins it over the banner's top-right corner.
                    uiState.tier?.let {
                        Row(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(Dimensions.size10),
                            horizontalArrangement = Arrangement.spacedBy(Dimensions.size10),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Only the width is fixed at 48dp. The height comes from the loaded
                            // image and ContentScale.Crop, and a null icon gives AsyncImage a null
                            // model.
                            AsyncImage(
                                model = it.icon?.loadImageWithCrossfade(),
                                contentDescription = null,
                                modifier = Modifier.width(48.dp),
                                contentScale = ContentScale.Crop,
                            )
                            // When the name is null, the empty-string fallback still draws the
                            // translucent black pill, sized only by its padding.
                            Text(
                                modifier = Modifier
                                    .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(Dimensions.size8))
                                    .padding(Dimensions.size12),
                                text = it.name ?: "",
                                color = Color.White,
                                fontSize = adjustedFontSize(12.sp),
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
            }

            item {
                // Null entries are removed before the rewards composable gets the list, so it only
                // ever receives non-null rewards.
                DrawDetailsRewardsItems(uiState.rewards.filterNotNull())
            }

            item {
                LoyaltyDrawDetailsTimerItem(uiState.timeRemaining)
            }

            // The games item is left out of the list entirely when showGames is false. Because
            // spacedBy only adds space between items that exist, this leaves no gap.
            if (uiState.showGames) {
                item {
                    DrawDetailsGameItems(uiState.games)
                }
            }

            // The button is left out of the list, rather than hidden, when `visible.value` is
            // false. Reading the State here means that a change to it causes this read to be
            // redone.
            if (uiState.buttonState.visible.value) {
                item {
                    LoyaltyDrawDetailsFreeParticipationBtn(
                        buttonState = uiState.buttonState,
                        onClick = onFreeParticipationClicked,
                    )
                }
            }

            item {
                LoyaltyDrawDetailsParticipationInfo(uiState.participationState)
            }

            item {
                // Both info sections use the same item composable, which takes a heading string
                // resource id and its body text.
                DrawInfoItem(R.string.loyalty_draw_how_to_play, uiState.howToPlayText)
            }

            item {
                DrawInfoItem(R.string.loyalty_draw_details, uiState.description)
            }

            item {
                DrawsTermsItem(uiState.termsUrl)
            }
        }
    }
}

@Composable
private fun LoyaltyDrawDetailsFreeParticipationBtn(
    buttonState: LoyaltyActiveDrawButtonState,
    onClick: () -> Unit,
) {
    // The first fillMaxWidth takes the full width, wrapContentWidth centres the child, and
    // `fillMaxWidth(0.7f)` sizes it. With 336dp available, the button is 235.2dp wide and, at
    // aspect 4.5, about 52dp tall. CircleShape then rounds it into a pill.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth()
            .fillMaxWidth(0.7f)
            .aspectRatio(4.5f)
            .clip(CircleShape)
            .drawBehind {
                // clip comes earlier in the chain, so this full-size rect is cut to the pill
                // shape. `buildBackground()` is called again each time this block draws.
                this.drawRect(
                    brush = buttonState.buildBackground().brush,
                )
            }
            .clickable(enabled = buttonState.enabled.value, onClick = { onClick() }),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = buttonState.text,
            color = Color.White,
            fontSize = adjustedFontSize(18.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun LoyaltyDrawDetailsParticipationInfo(
    state: LoyaltyActiveDrawParticipationState,
) {
    // The white fill and the grey border share one corner shape, so they line up. The padding
    // comes last, so it insets the content inside the border.
    Column(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(Dimensions.size12))
            .border(1.dp, Color(0xFFDDDEE3), RoundedCornerShape(Dimensions.size12))
            .padding(Dimensions.size12),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size8),
    ) {
        // SpaceBetween pushes the label to the left and the total to the right. Bottom alignment
        // lines up the baselines of the 12sp and 16sp texts.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                text = stringResource(R.string.loyalty_draw_participations),
                fontSize = adjustedFontSize(12.sp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
            Text(
                text = state.total.value,
                fontSize = adjustedFontSize(16.sp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size10),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size12),
        ) {
            // Each participation type becomes one chip. FlowRow wraps chips onto new lines, with a
            // 10dp horizontal gap and a size12 vertical gap between them. An empty list leaves
            // only the header row.
            state.types.value.forEach {
                LoyaltyDrawDetailsParticipationItem(it)
            }
        }
    }
}

@Composable
private fun LoyaltyDrawDetailsParticipationItem(title: ParticipationTitle) {
    // The chip is fixed at 35dp tall and its vertical padding is taken out of that height. The
    // icon, set to fillMaxHeight and aspectRatio 1f, becomes a square as tall as whatever height
    // remains.
    Row(
        modifier = Modifier
            .height(35.dp)
            .background(Brush.horizontalGradient(listOf(Color(0xFFFFB300), Color(0xFFFF6F00))), CircleShape)
            .padding(horizontal = Dimensions.size8, vertical = Dimensions.size12),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size12),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f),
            painter = painterResource(R.drawable.ic_participation),
            contentDescription = null,
            tint = Color.White,
        )
        // Joins the resolved title string and the count in parentheses. For example, a title of
        // "Daily" with participation 3 gives "Daily (3)".
        Text(
            text = "${stringResource(title.title)} (${title.participation})",
            color = Color.White,
            fontSize = adjustedFontSize(14.sp),
        )
    }
}
