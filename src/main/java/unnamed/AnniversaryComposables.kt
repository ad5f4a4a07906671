/*
 * Builds the Compose UI for an anniversary promotion: a scrollable banner and HTML description,
 * plus a connection hint, terms row and participate button while the user is not registered.
 * AnniversaryScreen reads the State and passes the snapshot down. Each user action goes back up
 * only through the callbacks. The checkbox state, the button's enabled flag and the button colour
 * all come from uiState, so the screen changes only when the caller updates that state after a
 * callback fires.
 */
package unnamed

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.border
import androidx.core.content.res.ResourcesCompat
import coil.compose.AsyncImage

/**
 * Reading uiState.value here subscribes this scope, so every new AnniversaryUiState recomposes the
 * dialog content.
 */
@Composable
fun AnniversaryScreen(
    uiState: State<AnniversaryUiState>,
    onParticipateClicked: () -> Unit,
    onAnniversaryTermsClicked: () -> Unit,
    onCheckStoreStatusClicked: () -> Unit,
    onTermsAndConditionsClicked: () -> Unit,
) {
    AnniversaryDialogContent(
        uiState = uiState.value,
        onParticipateClicked = onParticipateClicked,
        onAnniversaryTermsClicked = onAnniversaryTermsClicked,
        onCheckStoreStatusClicked = onCheckStoreStatusClicked,
        onTermsAndConditionsClicked = onTermsAndConditionsClicked
    )
}

@Composable
private fun AnniversaryDialogContent(
    uiState: AnniversaryUiState,
    onParticipateClicked: () -> Unit,
    onAnniversaryTermsClicked: () -> Unit,
    onCheckStoreStatusClicked: () -> Unit,
    onTermsAndConditionsClicked: () -> Unit,
) {
    // uiItem is itself a State nested inside uiState, and reading .value here ties this function's
    // recomposition to changes in the item.
    val uiItem = uiState.uiItem.value

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // weight(1f) gives this scrolling column the height left over after the participation
        // block is measured. The terms row and button therefore stay at the bottom while the
        // banner and description scroll.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(Dimensions.size128),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size128),
            horizontalAlignment = Alignment.Start
        ) {
            AnniversaryBanner(uiItem.bannerUrl)
            AnniversaryDescription(uiItem.description)
            // Both this check and the one below use hasRegistered. Once the user is registered,
            // only the banner and description remain.
            if (!uiItem.hasRegistered) {
                AnniversaryConnectionText(uiState.connectionIconRes, onCheckStoreStatusClicked)
            }
        }

        if (!uiItem.hasRegistered) {
            AnniversaryParticipationContent(
                uiState = uiState,
                onParticipateClicked = onParticipateClicked,
                onAnniversaryTermsClicked = onAnniversaryTermsClicked,
                onTermsAndConditionsClicked = onTermsAndConditionsClicked
            )
        }
    }
}

@Composable
private fun AnniversaryParticipationContent(
    modifier: Modifier = Modifier,
    uiState: AnniversaryUiState,
    onParticipateClicked: () -> Unit,
    onAnniversaryTermsClicked: () -> Unit,
    onTermsAndConditionsClicked: () -> Unit
) {
    // The two padding calls stack, so the bottom inset is size4 plus size2, while the top inset is
    // size4 alone.
    Column(modifier = modifier
        .padding(horizontal = Dimensions.size128, vertical =  Dimensions.size4)
        .padding(bottom =  Dimensions.size2), verticalArrangement = Arrangement.spacedBy(Dimensions.size8), horizontalAlignment = Alignment.Start ) {

        // Tapping the text and ticking the checkbox go to two different callbacks: the anniversary
        // terms callback and the terms-and-conditions callback.
        AnniversaryTermsAndConditionsRow(
            termsAccepted = uiState.termsAccepted,
            onTermsClick = onAnniversaryTermsClicked,
            onCheckChanged = onTermsAndConditionsClicked,
        )
        // A false enabled flag only blocks clicks. The button's look comes entirely from
        // uiState.buttonColor.
        AnniversaryParticipateButton(
            enabled = uiState.participateEnabled,
            onClick = onParticipateClicked,
            color = uiState.buttonColor,
        )
    }
}

@Composable
private fun AnniversaryTermsAndConditionsRow(
    termsAccepted: State<Boolean>,
    onTermsClick: () -> Unit,
    onCheckChanged: () -> Unit,
) {
    Column(modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size6),
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider()
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // The 0.9 and 0.1 weights split the row width between the text and the checkbox. On a
            // 300dp row that is 270dp and 30dp.
            Text(
                text = stringResource(ResourceIds.anniversary_terms),
                modifier = Modifier
                    .weight(0.9f)
                    .fillMaxWidth()
                    // clickable without ripple indication
                    .composed {
                        // Calling remember inside composed keeps one interaction source per use of
                        // this modifier across recompositions.
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onTermsClick() }
                        )
                    },
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall)
            // The new checked value passed to the lambda is ignored. The box shows termsAccepted,
            // so it flips only when the caller updates that state.
            AppCheckbox(
                checked = termsAccepted,
                onCheckedChange = { onCheckChanged() },
                modifier = Modifier
                    .weight(0.1f))
        }
        HorizontalDivider()
    }
}

@Composable
private fun AnniversaryBanner(url: String) {
    // aspectRatio 1.43 sets height to width divided by 1.43, so 286dp wide gives 200dp tall. Crop
    // fills that box and trims the overflow.
    AsyncImage(
        model = url.loadImageWithCrossfade(),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.43f)
            .clip(RoundedCornerShape(Dimensions.size6)),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun AnniversaryConnectionText(icon: Int, onCheckStoreStatusClicked: () -> Unit) {
    // The border is applied before the padding, so the padding sits inside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(Dimensions.size18, ColorPalette.cardBorder, RoundedCornerShape(Dimensions.size2))
            .padding(horizontal = Dimensions.size8, vertical =  Dimensions.size2),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(ResourceIds.anniversary_connection),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        // fillMaxWidth(0.07f) with aspectRatio(1f) makes a square 7% of the column's inner width,
        // so 300dp gives a 21dp icon.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.07f)
                .aspectRatio(1f),
            contentScale = ContentScale.Crop
        )
        // This clickable keeps the default ripple, unlike the terms text above.
        Text(
            text = stringResource(ResourceIds.anniversary_check_store_status),
            modifier = Modifier.clickable { onCheckStoreStatusClicked() },
            color = getAppColors().buttonAccent,
            fontSize = 14.sp,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun AnniversaryDescription(html: String) {
    val textColor = getAppColors().textSecondary

    // The factory runs once to create the TextView and sets its colour, font, size and alignment
    // only then. After that, update reapplies just the parsed HTML on each recomposition.
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                setTextColor(textColor.toArgb())
                typeface = ResourcesCompat.getFont(context, R.font.sans_book)
                // Android's TextView.setTextSize treats a bare float as sp.
                this.textSize = 14f
                // This adds 10 pixels of extra space between lines and keeps the line-height
                // multiplier at 1.
                setLineSpacing(10f, 1f)
                // LinkMovementMethod makes links in the spanned HTML respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
                textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .border(Dimensions.size18, ColorPalette.cardBorder, RoundedCornerShape(Dimensions.size2))
            .padding(horizontal = Dimensions.size8, vertical = Dimensions.size2),
        update = { textView ->
            textView.text = html.htmlToSpanned()
        }
    )
}

@Composable
private fun AnniversaryParticipateButton(
    color: Color,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The button is a styled Text. The background is applied before clickable, and the padding
    // after it, so both the drawn area and the touch area include the padding.
    Text(
        text = stringResource(ResourceIds.anniversary_participate),
        modifier = Modifier
            .fillMaxWidth()
            .background(color, RoundedCornerShape(Dimensions.size6))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(Dimensions.size8),
        color = getAppColors().onButton,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleSmall
    )
}
