/*
 * Builds the Compose UI for a found ticket: an optional game logo banner, a bordered ticket card
 * and a status row. The card shows net winnings with a rotating arrow, then gross and cost side by
 * side, then TicketSummary. The card owns a remembered isExpanded flag and passes it as
 * MutableState to TicketWinningsItem, which flips it on tap and animates the arrow.
 * TicketStatusRow picks its icon, colours and message from the ticket's status data. For OB
 * tickets it adds save-bet texts and a clickable link that calls back to the caller.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.persistentListOf

/**
 * Both spacers are always emitted, so the vertical gap stays the same with or without a logo; a
 * null logoResId only drops the image box.
 */
@Composable
fun FindSuccessGameLogoItem(logoResId: Int?) {
    Spacer(modifier = Modifier.height(Dimensions.size2))
    if (logoResId != null) {
        // aspectRatio(8f) makes the box one eighth as tall as it is wide, so a 320dp wide box is
        // 40dp tall; the image fills that height and stays centred.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(8f),
            contentAlignment = Alignment.Center
        ) {
            Image(
                modifier = Modifier
                    .fillMaxHeight(),
                painter = painterResource(id = logoResId),
                contentDescription = null
            )
        }
    }
    Spacer(modifier = Modifier.height(Dimensions.size2))
}

@Composable
fun FindSuccessTicketDetailsItem(modifier: Modifier = Modifier, ticketDetails: TickerDetailsUiItem) {
    // The order of the modifiers matters. The first padding insets the border from the screen
    // edges, and the clip uses the same corner shape so the background does not spill past the
    // rounded border. The last padding spaces the content inside the card.
    Column(
        modifier = modifier
            .padding(horizontal = Dimensions.size32)
            .border(
                width = Dimensions.size16,
                color = ticketBorderColor(),
                shape = shapeFromDp(corner = Dimensions.size2)
            )
            .clip(shapeFromDp(Dimensions.size2))
            .background(TicketColors.background)
            .padding(Dimensions.size32),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This flag is remembered so it survives recomposition; TicketWinningsItem reads it for
        // the arrow angle and writes it on click.
        val isExpanded = remember { mutableStateOf(false) }

        TicketWinningsItem(
            net = ticketDetails.net,
            gross = ticketDetails.gross,
            cost = ticketDetails.cost,
            isExpanded = isExpanded
        )

        TicketSummary(
            barcode = ticketDetails.barcode,
            tax = ticketDetails.tax,
            date = ticketDetails.date,
            onClick = { isExpanded.value }
        )
    }
}

/**
 * Shows a label above a value, each centred across the full width. The label is limited to one
 * line, while the value may wrap. The explicit fontSize from adjustedFontSize takes precedence
 * over the size in the typography style.
 */
@Composable
fun TicketAmountItem(
    modifier: Modifier,
    label: String,
    value: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = label,
            color = ticketTextColor(),
            fontSize = adjustedFontSize(14.sp),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = value,
            color = ticketTextColor(),
            fontSize = adjustedFontSize(14.sp),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
    }
}

@SuppressLint("ResourceType")
@Composable
fun TicketStatusRow(
    isSaveBlocked: Boolean,
    ticketStatusUiItem: TicketUiInfo,
    onSaveOBBetClicked: () -> Unit
) {

    // When status is null the function emits nothing at all, not even an empty row.
    val ticketStatusData = ticketStatusUiItem.status

    if (ticketStatusData != null)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = ticketStatusData.backgroundColorRes))
                .padding(Dimensions.size2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The icon box is 8% of the row width and square, so the icon scales with screen width
            // rather than being a fixed size.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.08f)
                    .aspectRatio(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    modifier = Modifier.fillMaxSize(),
                    painter = painterResource(id = ticketStatusData.iconRes),
                    contentDescription = null,
                    tint = colorResource(id = ticketStatusData.textColor)
                )
                // The open indicator is drawn after the main icon, so it sits on top of it. It
                // covers 42% of the box and is anchored at the bottom-end corner.
                val showOpenIcon = ticketStatusData.shouldShowOpenIndicator
                if (showOpenIcon) {
                    val openIconModifier = Modifier
                        .fillMaxSize(0.42f)
                        .align(Alignment.BottomEnd)
                        .padding(
                            start = 0.5.dp,
                            bottom = 0.5.dp
                        )

                    val openIconPainter = painterResource(id = R.drawable.openIndicator)
                    val openIconColor = colorResource(id = R.color.openIndicatorTint)

                    Icon(
                        modifier = openIconModifier,
                        painter = openIconPainter,
                        contentDescription = null,
                        tint = openIconColor
                    )
                }
            }

            Spacer(modifier = Modifier.width(Dimensions.size2))

            // An explicit statusText always wins. Otherwise, if hasRemainingDraws is set,
            // descriptionRes is read as a plural resource: the form is chosen by remainingDraws
            // and remainingDrawsText is the format argument, so a count of 3 selects the plural
            // form for 3. In all other cases descriptionRes is read as a plain string.
            val messageText = when {
                ticketStatusUiItem.statusText != null -> ticketStatusUiItem.statusText
                ticketStatusData.hasRemainingDraws -> pluralStringResource(
                    id = ticketStatusData.descriptionRes,
                    count = ticketStatusUiItem.remainingDraws,
                    ticketStatusUiItem.remainingDrawsText
                )

                else -> stringResource(id = ticketStatusData.descriptionRes)
            }
            // These three values start empty and are filled in during composition by the when
            // below; for non-OB tickets they stay empty, so the text is just the message followed
            // by a space.
            val title = remember { mutableStateOf("") }
            val linkStr = remember { mutableStateOf("") }
            val desTtext = remember { mutableStateOf("") }
            when {
                (ticketStatusUiItem.isOB && !isSaveBlocked) -> {
                    title.value = stringResource(R.string.saveBetTitle)
                    desTtext.value = stringResource(R.string.saveBetDescription)
                    linkStr.value = stringResource(R.string.saveBetLink)
                }

                ticketStatusUiItem.isOB -> {
                    title.value = stringResource(R.string.saveBetBlockedTitle)
                    desTtext.value = stringResource(R.string.saveBetDescription)
                    linkStr.value = ""
                }

                else -> {}
            }
            // The message and title form the base string passed to rememberAnnotatedText. The
            // description is added as plain text and the link as clickable text that calls
            // onSaveOBBetClicked. The link is drawn in ColorPalette.linkColor, while the rest of
            // the text uses the status text colour.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        Dimensions.size4
                    ),
                text =
                rememberAnnotatedText(
                    buildString {
                        append(messageText)
                        append(" ")
                        append(title.value)
                    },
                    persistentListOf(
                        TextElement.createPlainText(
                            text = desTtext.value
                        ),
                        TextElement.ClickableText(
                            text = linkStr.value,
                            textDecoration = TextDecoration.None,
                            onClicked = { onSaveOBBetClicked() },
                        )
                    ), color = ColorPalette.linkColor
                ),
                color = colorResource(id = ticketStatusData.textColor),
                style = MaterialTheme.typography.bodyLarge,
                fontSize = adjustedFontSize(14.sp)
            )
        }
}

/**
 * Shows the fixed winnings label above the value, both centred. The value is larger, at 22sp, and
 * uses winningsAmountColor instead of the normal ticket text colour.
 */
@Composable
private fun TicketWinningsAmountItem(
    modifier: Modifier,
    value: String
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val name = stringResource(id = R.string.winningsLabel)
        Text(
            text = name,
            color = ticketTextColor(),
            fontSize = adjustedFontSize(14.sp),
            style = MaterialTheme.typography.bodyLarge,
        )

        Text(
            text = value,
            color = winningsAmountColor(),
            fontSize = adjustedFontSize(22.sp),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Emits two sibling layouts, a Box and a Row, so the caller's Column stacks the gross and cost row
 * below the net winnings.
 */
@Composable
private fun TicketWinningsItem(
    net: String,
    gross: String,
    cost: String,
    isExpanded: MutableState<Boolean>
) {

    // The angle animates from 0 to 180 degrees over 300ms when the card expands, and back when it
    // collapses. Toggling mid-animation makes it head for the new target from the current angle.
    val angle: Float by animateFloatAsState(
        targetValue = if (isExpanded.value) 180F else 0F, animationSpec = tween(300), label = ""
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimensions.size32),
        contentAlignment = Alignment.TopStart
    ) {
        TicketWinningsAmountItem(
            modifier = Modifier.align(Alignment.Center),
            value = net,
        )

        // graphicsLayer rotates the arrow by the animated angle, so it points the other way when
        // expanded. Because clip comes before clickable, the touch ripple is confined to the pill
        // shape of the Dimensions.size80 icon at the end of the row.
        Icon(modifier = Modifier
            .align(Alignment.CenterEnd)
            .size(Dimensions.size80)
            .graphicsLayer { rotationZ = angle }
            .clip(AppShapes.pillShape)
            .clickable { isExpanded.value = !isExpanded.value }, painter = painterResource(
            id = R.drawable.ic_expand_arrow
        ), contentDescription = null, tint = ticketTextColor()
        )
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The gross and cost items each have weight 0.5, so the row's width is split equally
        // between them whatever the length of their text.
        TicketAmountItem(
            modifier = Modifier.weight(0.5f),
            label = stringResource(R.string.grossLabel),
            value = gross
        )

        TicketAmountItem(
            modifier = Modifier.weight(0.5f),
            label = stringResource(R.string.costLabel),
            value = cost
        )
    }
}
