/*
 * Builds a slide-up screen showing details of a daily loyalty reward prize, taken from a
 * PrizeDetailsUiState. The public screen reads the state, draws nothing while it is null, and
 * otherwise passes the value to a scrolling content column inside SlideUpScreen. That column
 * stacks a banner image item, a block of centered white text and an outlined button. The close
 * callback reaches both SlideUpScreen's dismiss action and the close icon in the banner, while the
 * button runs the navigate callback.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
private fun LoyaltyDailyRewardsDetailsContent(
    uiState: PrizeDetailsUiState, onNavigate: () -> Unit, onClose: () -> Unit,
) {
    val scrollState = rememberScrollState()
    // The same top-rounded shape feeds both background and clip, so the painted corners and the
    // clipped scrolling content match; clip comes before verticalScroll so scrolled children are
    // cut at the rounded edge too.
    val shape = RoundedCornerShape(topStart = Dimensions.cornerRadius, topEnd = Dimensions.cornerRadius)
    val modifier = Modifier
        .fillMaxSize()
        .background(
            AppBrushes.background,
            shape
        )
        .clip(shape)
        .verticalScroll(scrollState)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The trailing lambda becomes the banner's onClick, which only the close icon uses.
        LoyaltyDailyRewardsPrizeImageItem(uiState.prizeImageUrl, uiState.startColor, uiState.endColor) { onClose() }
        LoyaltyDailyRewardsPrizeDetailsItem(
            uiState.prizeDescription.resolve(),
            stringResource(uiState.messageTextRes)
        )

        // The button label comes from a resource id in the state and is kept to one line.
        AppButtons.OutlinedButton(
            text = stringResource(uiState.buttonTextRes),
            onClick = onNavigate,
            modifier = Modifier
                .padding(Dimensions.size32)
                .fillMaxWidth(),
            fontSize = cappedFontSize(16.sp, 1.4f),
            textStyle = MaterialTheme.typography.labelLarge,
            maxLines = 1,
            textColor = appColors().buttonContent,
        )
    }
}

@Composable
private fun LoyaltyDailyRewardsPrizeDetailsItem(
    prizeName: String,
    messageText: String
) {
    // spacedBy puts the same size32 gap between each pair of the four texts, and the outer padding
    // adds size32 on every side.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimensions.size32),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size32),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.prizeTitle),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = scaledFontSize(20.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
        // prizeName appears here as given and again in the formatted line below.
        Text(
            text = prizeName,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = scaledFontSize(20.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
        // prizeName fills the format argument of R.string.prizeValue.
        Text(
            text = stringResource(R.string.prizeValue, prizeName),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = scaledFontSize(16.sp),
            textAlign = TextAlign.Center,
        )
        // messageText arrives already resolved from uiState.messageTextRes by the caller.
        Text(
            text = messageText,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = scaledFontSize(16.sp),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun LoyaltyDailyRewardsPrizeDetailsScreen(
    uiState: State<PrizeDetailsUiState?>,
    onNavigateToRoute: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // While uiState.value is null nothing is composed; once it holds a value, that value is the it
    // passed into the content.
    uiState.value?.let {
        val visible = mutableStateOf(true)
        // Both the dismiss action and the content's close callback call onCloseClicked.
        SlideUpScreen(
            showScreen = visible,
            onDismissClicked = { onCloseClicked() },
        ) {
            LoyaltyDailyRewardsDetailsContent(
                it,
                { onNavigateToRoute() },
                { onCloseClicked() },
            )
        }
    }
}

@Composable
private fun LoyaltyDailyRewardsPrizeImageItem(
    prizeImage: ComposableModifierContent?,
    startColor: Color,
    endColor: Color,
    onClick: () -> Unit
) {
    // The banner height follows from its width: a 360dp wide box is about 360 / 1.78 ≈ 202dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.78f),
        contentAlignment = Alignment.TopStart
    ) {
        // Box draws children in order, so this background is the bottom layer and the close icon,
        // declared last, sits on top.
        Image(
            painter = painterResource(R.drawable.detailsBackground),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = Dimensions.cornerRadius, topEnd = Dimensions.cornerRadius))
        )

        // The prize image is drawn only when present, at half the banner width with a 3:2 ratio
        // (for example 180dp by 120dp in a 360dp banner), over a top-to-bottom gradient from
        // startColor to endColor.
        prizeImage?.let {
            prizeImage.render(
                Modifier
                    .fillMaxWidth(0.5f)
                    .aspectRatio(3 / 2f)
                    .align(Alignment.Center)
                    .background(
                        Brush.verticalGradient(listOf(startColor, endColor)),
                        RoundedCornerShape(
                            Dimensions.cornerRadius
                        )
                    )
            )
        }

        // The decoration is anchored to the bottom-right corner, inset by imagePadding.
        Image(
            painter = painterResource(R.drawable.detailsDecoration),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .padding(end = Dimensions.imagePadding, bottom = Dimensions.imagePadding)
                .align(Alignment.BottomEnd)
        )

        // The close icon is clipped to a circle before clickable, so the click ripple is bounded
        // by that circle.
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = null,
            modifier = Modifier
                .padding(top = Dimensions.cornerRadius, end = Dimensions.cornerRadius)
                .size(Dimensions.iconSize)
                .clip(CircleShape)
                .align(Alignment.TopEnd)
                .clickable { onClick() },
            tint = Color.White
        )
    }
}
