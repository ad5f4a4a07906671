/*
 * Compose UI for the find-success flow. FindSuccessScreen branches on the ticket screen state: it
 * shows nothing while loading, forwards every callback to the content item on success, and opens a
 * retry dialog the user cannot dismiss on error. The loyalty ticket item and the two lottery cards
 * are standalone building blocks. They read optional or required string resource ids and draw them
 * in white text at adjusted font sizes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import gr.dorberen.store.ui.findsuccess.model.LotteryMessageUiItem
import kotlinx.collections.immutable.persistentListOf
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Title, subtitle and body are each optional, and an element is left out when its value is null.
 * The button label comes from body, but a click reports action, which may itself be null.
 */
@Composable
fun FindSuccessEligibleLoyaltyTicketItem(
    modifier: Modifier,
    title: Int?,
    subtitle: Int?,
    body: Int?,
    action: Int?,
    onDeeplinkFromMessageClicked: (deeplink: Int?) -> Unit
) {
    // Children are spaced 16 dp apart and centered horizontally inside 16 dp of padding.
    Column(
        modifier = modifier
            .padding(Dimensions.size16),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image takes 40% of the column width and has no content description, so accessibility
        // services skip it.
        Image(
            painter = painterResource(ColorTokens2.icon),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(0.4f)
        )
        title?.let {
            Text(
                text = stringResource(it),
                color = Color.white,
                fontSize = adjustedFontSize(18.sp),
                fontWeight = FontWeight.Bold
            )
        }
        subtitle?.let {
            Text(
                text = stringResource(it),
                modifier = Modifier.fillMaxWidth(),
                color = Color.white,
                fontSize = adjustedFontSize(14.sp),
                textAlign = TextAlign.Center
            )
        }
        // The button fills 90% of the width and is held to one line, so a long label is cut off
        // rather than wrapped.
        body?.let {
            FilledButton(
                label = stringResource(it),
                onClicked = {
                    onDeeplinkFromMessageClicked(action)
                },
                modifier = Modifier
                    .fillMaxWidth(0.9f),
                fontSize = scaledSpWithFactor(14.sp, 1.5f),
                maxLines = 1,
                containerColor = AppTheme.colors.accent
            )
        }
    }
}

/**
 * Holds no state of its own and draws only what uiState holds; on success calendarState and
 * userLoggedIn are passed through unchanged.
 */
@Composable
internal fun FindSuccessScreen(
    uiState: TicketScreenState,
    calendarState: RateUsDialogState?,
    userLoggedIn: Boolean,
    onShowLoyaltyTermsClicked: (String) -> Unit,
    onJoinLoyaltyProgramClicked: () -> Unit,
    onDeeplinkFromMessageClicked: (Int?) -> Unit,
    onDailyRewardClicked: () -> Unit,
    onScanAnotherTicketClicked: () -> Unit,
    onSaveOBBetClicked: () -> Unit,
    onTipsterBannerClicked: () -> Unit,
    onScratchSecondChanceClicked: () -> Unit,
) {
    when (uiState) {
        TicketScreenState.Loading -> {
            // Nothing is shown while loading
        }
        is TicketScreenState.Success -> {
            // Arguments are positional, so their order must match FindSuccessContentItem's
            // parameter order; each lambda just forwards to the matching callback.
            FindSuccessContentItem(
                uiState,
                calendarState,
                userLoggedIn,
                { path -> onShowLoyaltyTermsClicked(path) },
                { onJoinLoyaltyProgramClicked() },
                { onDeeplinkFromMessageClicked(it) },
                { onDailyRewardClicked() },
                { onScanAnotherTicketClicked() },
                { onSaveOBBetClicked() },
                { onTipsterBannerClicked() },
                { onScratchSecondChanceClicked() },
            )
        }
        is TicketScreenState.Error -> {
            // When the dialog item has no negative text, the default resource is used, and a null
            // negative action makes a click on the secondary button do nothing.
            FindSuccessRetryDialog(
                title = stringResource(uiState.dialogItem.title),
                secondaryText = stringResource(uiState.dialogItem.negativeActionText ?: ResourceIds.retryDialogSecondaryDefault),
                primaryText = stringResource(uiState.dialogItem.positiveActionText),
                onPrimary = { uiState.dialogItem.onPositiveDialogAction() },
                onSecondary = { uiState.dialogItem.onNegativeDialogAction?.invoke() },
            )
        }
    }
}

/**
 * The empty onDismissRequest keeps the dialog open on back press or an outside tap, so the user
 * must pick one of the two actions.
 */
@Composable
private fun FindSuccessRetryDialog(
    title: String,
    secondaryText: String,
    primaryText: String,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit
) = Dialog(
    onDismissRequest = {}
) {
    // Background is applied before padding, so the surface color also fills the padded area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(Dimensions.padding),
        verticalArrangement = Arrangement.spacedBy(Dimensions.spacing)
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(0.8f),
            text = title,
            style = MaterialTheme.typography.titleMedium
        )
        // Both actions sit at the end edge, with the secondary one placed before the primary.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            Text(
                modifier = Modifier
                    .clickable { onSecondary() }
                    .padding(Dimensions.spacing),
                text = secondaryText,
                color = ColorPalette.dialogAction,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge
            )
            Text(
                modifier = Modifier
                    .clickable { onPrimary() }
                    .padding(Dimensions.spacing),
                text = primaryText,
                color = ColorPalette.dialogAction,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

/**
 * Alpha is applied before background, so the rounded background and the text fade together. Both
 * description and descriptionBold must be non-null, or the !! unwraps throw NullPointerException.
 */
@Composable
internal fun LotteryItem(
    alpha: Float,
    lotteryMessageUiItem: LotteryMessageUiItem,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier
        .fillMaxWidth()
        .alpha(alpha)
        .background(colorResource(R.color.lotteryItemBackground), RoundedCornerShape(Dimensions.spacing))
        .padding(Dimensions.padding),
    verticalArrangement = Arrangement.spacedBy(Dimensions.spacing)
) {
    Text(
        text = stringResource(ResourceIds.lotteryItemTitle),
        color = Color.White,
        fontSize = adjustedFontSize(16.sp),
        maxLines = 2,
        style = MaterialTheme.typography.titleMedium
    )
    // The bold resource string is passed to rememberAnnotatedText as a bold text element,
    // alongside the full description.
    Text(
        text = rememberAnnotatedText(
            stringResource(lotteryMessageUiItem.description!!),
            persistentListOf(
                TextElement.createPlainText(
                    stringResource(lotteryMessageUiItem.descriptionBold!!),
                    fontWeight = FontWeight.Bold
                )
            )
        ),
        color = Color.White,
        fontSize = adjustedFontSize(16.sp),
        style = MaterialTheme.typography.bodyLarge
    )
}

/**
 * Shows only the description, at a smaller 14 sp size and with no spacing between items;
 * description must be non-null.
 */
@Composable
internal fun LotteryInvalidItem(
    alpha: Float,
    lotteryMessageUiItem: LotteryMessageUiItem,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier
        .fillMaxWidth()
        .alpha(alpha)
        .background(colorResource(R.color.lotteryItemBackground), RoundedCornerShape(Dimensions.spacing))
        .padding(Dimensions.padding)
) {
    Text(
        text = stringResource(lotteryMessageUiItem.description!!),
        color = Color.White,
        fontSize = adjustedFontSize(14.sp),
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.bodyLarge
    )
}
