/*
 * Renders one promotion entry as a card with an icon beside a column, and a QR-code button below
 * them. The column shows an optional status title, the serial number as a tap-to-copy link, a
 * description with bold highlights and a participation button. The card keeps no state of its own,
 * and every tap is passed out through a callback. Both the copy and QR callbacks receive the
 * item's promotionSerialNumber, while the participation callback takes no argument. Colors come
 * from getAppColors(), and the shadow and clipping come from a graphics layer rather than from the
 * card's elevation.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.persistentListOf

/**
 * What the card shows follows only from item and the string resources, so the caller changes the
 * content by passing a new item.
 */
@Composable
fun BigWinnabilityItemCard(
    item: BigWinnabilityItem,
    onShowQrCodeClicked: (String) -> Unit,
    onCopyCodeClicked: (String) -> Unit,
    onParticipationClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so its settings apply before the full width, outer
    // padding and graphics layer added here. Card elevation is zero, so the visible shadow comes
    // only from the graphics layer.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.size32, vertical = Dimensions.size6)
            .graphicsLayer { applyCardGraphicsLayer() },
        colors = CardDefaults.cardColors(
            containerColor = getAppColors().cardBackground,
            contentColor = getAppColors().cardText,
            disabledContainerColor = getAppColors().cardBackground.copy(alpha = 0.4f),
            disabledContentColor = getAppColors().cardText.copy(alpha = 0.4f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            modifier = Modifier.padding(Dimensions.size2),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size6),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon keeps its fixed 40 dp size, and the result column takes the remaining width
            // through its weight of 1.
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size128),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified keeps the drawable's own colors, and the null
                // contentDescription makes accessibility services skip the icon. Padding applied
                // after background insets the image inside the pill-shaped backdrop.
                Icon(
                    painter = painterResource(R.drawable.bigWinnabilityIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .background(ColorPalette.iconBackground, AppShapes.pillShape)
                        .padding(Dimensions.size2),
                    tint = Color.Unspecified
                )
                // status?.id passes null when the item has no status, which hides the title line.
                // The copy lambda binds the serial number here, so the inner button passes no
                // value.
                BigWinnabilityResultColumn(
                    status = item.status?.id,
                    promotionSerialNumber = item.promotionSerialNumber,
                    onCopyCodeClicked = {
                        onCopyCodeClicked(item.promotionSerialNumber)
                    },
                    onParticipationClicked = onParticipationClicked,
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = Dimensions.size2)
                )
            }

            // The column's horizontal alignment centers this button below the row, and its click
            // passes the same serial number as the copy action.
            ShowQrCodeButton(
                buttonText = stringResource(ResourceIds.showQrCode),
                onClicked = { onShowQrCodeClicked(item.promotionSerialNumber) }
            )
        }
    }
}

// Small shadow and rounded clipping for the card.
private fun GraphicsLayerScope.applyCardGraphicsLayer() {
    // toPx needs a density, which the graphics layer scope supplies: at density 3, for example, 1
    // dp becomes 3 px.
    shadowElevation = 1.dp.toPx()
    shape = shapeFromDp(Dimensions.size2)
    // Without clip the shape would only outline the shadow; with it, the card's children are also
    // cut to the rounded corners.
    clip = true
}

@Composable
private fun BigWinnabilityResultColumn(
    status: Int?,
    promotionSerialNumber: String,
    onCopyCodeClicked: () -> Unit,
    onParticipationClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.Start
    ) {
        // The status id is used directly as a string resource id, so it must name an existing
        // string. When it is null, no title is drawn and the column starts with the serial-number
        // row.
        status?.let {
            Text(
                text = stringResource(it),
                color = getAppColors().title,
                fontSize = 14.sp,
                style = MaterialTheme.typography.titleMedium
            )
        }
        // This row holds the label, a small gap and the tappable code, all centered vertically
        // against each other.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(ResourceIds.promotionSerialNumberLabel),
                color = getAppColors().cardText,
                fontSize = 12.sp,
                style = MaterialTheme.typography.bodySmall
            )

            Spacer(modifier = Modifier.width(Dimensions.size4))

            CopyCodeButton(
                text = promotionSerialNumber,
                onClick = onCopyCodeClicked
            )
        }
        // Description text with its highlighted parts emphasised.
        Text(
            text = rememberAnnotatedText(
                baseText = stringResource(ResourceIds.participationDescription),
                annotations = persistentListOf(
                    TextElement.createPlainText(stringResource(ResourceIds.participationDescriptionFirstHighlight)),
                    TextElement.createPlainText(stringResource(ResourceIds.participationDescriptionSecondHighlight)),
                    TextElement.createPlainText(stringResource(ResourceIds.participationDescriptionThirdHighlight))
                ),
                fontWeight = FontWeight.Bold
            ),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodySmall
        )
        // align(End) overrides the column's Start alignment for this button only, and maxLines = 1
        // keeps its label on a single line.
        FilledButton(
            label = stringResource(ResourceIds.participationButton),
            onClicked = onParticipationClicked,
            modifier = Modifier.align(Alignment.End),
            fontSize = 12.sp,
            textStyle = MaterialTheme.typography.bodyLarge,
            maxLines = 1,
            containerColor = getAppColors().title,
            textColor = getAppColors().onTitle
        )
    }
}

/** The promotion's serial number, underlined: a tap copies it. */
@Composable
private fun CopyCodeButton(text: String, onClick: () -> Unit) {
    // clickable covers the whole text bounds. The click passes no value because the caller already
    // bound the serial number in the lambda.
    Text(
        text = text,
        modifier = Modifier.clickable(onClick = onClick),
        color = getAppColors().title,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        textDecoration = TextDecoration.Underline,
    )
}
