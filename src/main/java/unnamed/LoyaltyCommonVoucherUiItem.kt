/*
 * Represents one voucher prize as a loyalty item: it draws a compact card for a list and a full
 * details sheet, and exposes the values the list filters and sorts by. The card becomes clickable
 * only while the status is ACTIVE_STATUS, and a click hands this item to onPrizeClicked. The
 * details sheet routes its header close action to onCloseDetailsClicked and its terms action to
 * onTermsClicked with termsUrl. Every text and image model is passed in ready-made; the class only
 * lays the models out and forwards user actions.
 */
package unnamed

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeValueType

/**
 * Holds the display models, filter keys and callbacks for one voucher. Because it is a data class,
 * equality also compares the three callback lambdas, which are compared by reference.
 */
internal data class LoyaltyCommonVoucherUiItem(
    override val id: String,
    private val imageHistory: GameLabel,
    private val daysLeftText: StringBuilderUiModel?,
    private val amountText: StringBuilderUiModel,
    private val gameText: StringBuilderUiModel,
    private val dateText: StringBuilderUiModel?,
    private val missionId: String?,
    private val strokeColor: Color,
    private val brush: Brush,
    private val status: TicketStatus?,
    private val category: LoyaltyGameType?,
    private val imageDetails: GameLabel,
    private val qrCode: String?,
    private val wonDateText: StringBuilderUiModel?,
    private val termsUrl: String,
    private val sortingDate: Long?,
    private val gameFilters: List<Int>,
    private val valueFilter: LoyaltyPrizeValueType?,
    private val onPrizeClicked: (LoyaltyItem) -> Unit,
    private val onCloseDetailsClicked: () -> Unit,
    private val onTermsClicked: (String) -> Unit,
) : LoyaltyItem {

    @Composable
    override fun DrawInList() {
        // The card border uses strokeColor, and the days-left badge below reuses the same colour
        // so the two match.
        LoyaltyCard(
            modifier = Modifier,
            borderColor = strokeColor,
        ) {
            // Modifier order matters: clip comes before clickable so the ripple stays inside the
            // rounded shape, and the end padding comes after clickable so the padded strip still
            // takes touches. aspectRatio(3f) sets the height to a third of the width, so a
            // 300dp-wide card is 100dp tall.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3f)
                    .clip(RoundedCornerShape(DefaultPadding))
                    // Only an active voucher can be opened
                    .clickable(enabled = isActiveStatus()) {
                        onPrizeClicked(this@LoyaltyCommonVoucherUiItem)
                    }
                    .padding(end = ItemSpacing),
            ) {
                // The image gets 0.3 of the row width and the text column gets 0.7. The brush
                // background is painted with the left-rounded shape, and the clip then trims the
                // image itself to that same shape.
                imageHistory.render(
                    Modifier
                        .fillMaxHeight()
                        .weight(0.3f)
                        .background(brush, RoundedCornerShape(topStart = DefaultPadding, bottomStart = DefaultPadding))
                        .clip(RoundedCornerShape(topStart = DefaultPadding, bottomStart = DefaultPadding))
                        .align(Alignment.CenterVertically)
                )
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(0.7f)
                        .align(Alignment.CenterVertically)
                        .padding(DefaultPadding),
                ) {
                    // When daysLeftText is null, no badge is drawn and the rest of the column
                    // moves up. When a badge is shown, it is pushed to the right edge with
                    // Alignment.End.
                    daysLeftText?.let {
                        Text(
                            text = it.asString(),
                            modifier = Modifier
                                .background(strokeColor, RoundedCornerShape(ContentSpacing))
                                .padding(ItemSpacing)
                                .align(Alignment.End),
                            color = Color.White,
                            fontSize = nonScaledSp(10.sp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                    // Row weights are shared only among the children that are present. While the
                    // icon is shown, the split is 0.9 to 0.1. When the status is not active, the
                    // 0.9 column is the only weighted child and takes the full width.
                    Row(
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(0.9f),
                            verticalArrangement = Arrangement.spacedBy(ItemSpacing),
                        ) {
                            LoyaltyPrizeTitleItem(amountText, gameText)
                            // A null dateText simply omits this line, and the spacedBy gaps close
                            // up around it.
                            dateText?.let {
                                Text(
                                    text = it.asString(),
                                    color = CardContentColor,
                                    fontSize = nonScaledSp(14.sp),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                            // The mission id is shown as the raw string at 60% alpha, so it reads
                            // as secondary text.
                            missionId?.let {
                                Text(
                                    text = it,
                                    modifier = Modifier.padding(end = ItemSpacing),
                                    color = CardContentColor.copy(alpha = 0.6f),
                                    fontSize = nonScaledSp(10.sp),
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                            // status and category are passed as they are, null included, so this
                            // item decides how missing values look.
                            LoyaltyPrizeStatusItem(
                                status = status,
                                gameType = category,
                                modifier = Modifier.fillMaxSize(),
                            )
                        }
                        if (isActiveStatus()) {
                            // The vertical padding shrinks the height first, and aspectRatio(1f)
                            // then makes a square from what is left. IconPadding insets the glyph
                            // inside that square.
                            Icon(
                                painter = painterResource(R.drawable.ic_active_voucher),
                                contentDescription = null,
                                modifier = Modifier
                                    .weight(0.1f)
                                    .fillMaxHeight()
                                    .padding(vertical = DefaultPadding)
                                    .aspectRatio(1f)
                                    .padding(IconPadding),
                                tint = CardContentColor,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Lays out the details sheet from top to bottom: a header with close, a weighted content box,
     * and a terms row. The top corners are clipped to SheetCornerRadius.
     */
    @Composable
    override fun DrawItemDetails() {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = SheetCornerRadius, topEnd = SheetCornerRadius))
                .background(DetailsSheetBackground)
                .padding(bottom = DefaultPadding),
            verticalArrangement = Arrangement.spacedBy(ContentSpacing),
        ) {
            headerItem(
                {
                    onCloseDetailsClicked()
                }
            )
            // weight(1f) gives this box all the height left over after the header and terms row.
            // Box stacks its children, so backgroundItem is drawn first and the content column
            // sits on top of it.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = ContentSpacing)
                    .wrapContentHeight()
            ) {
                backgroundItem(
                    modifier = Modifier.fillMaxSize(),
                )
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The image height is 20% of the available height, less the vertical padding.
                    // aspectRatio(1.5f) then makes the width 1.5 times that height, so a 100dp
                    // height gives a 150dp width.
                    imageDetails.render(
                        Modifier
                            .fillMaxHeight(0.2f)
                            .padding(vertical = DefaultPadding)
                            .aspectRatio(1.5f)
                            .background(brush)
                    )
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(DefaultPadding),
                    ) {
                        // This spacer takes 7.5% of the column height, which keeps the title below
                        // the image area.
                        Spacer(Modifier.fillMaxHeight(0.075f))
                        Text(
                            text = stringResource(R.string.voucher_details_title),
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = nonScaledSp(22.sp),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineLarge,
                        )
                        titleItem(
                            winAmount = amountText,
                            prizeName = gameText,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = DefaultPadding),
                        )
                        // The QR content comes only from qrCode, and no text code is passed.
                        // weight(1f) lets this item take whatever height remains in the column.
                        qrCodeItem(
                            voucherCodeDrawable = qrCode,
                            voucherCode = null,
                            modifier = Modifier.weight(1f),
                        )
                        // The won date, status and category drive the prize summary here, while
                        // the card uses dateText instead of wonDateText.
                        prizeItem(
                            dateTime = wonDateText,
                            status = status,
                            category = category,
                            modifier = Modifier.padding(bottom = DefaultPadding),
                        )
                    }
                }
            }
            // The click passes the termsUrl held by this item, so the caller decides how to open
            // it.
            termsItem(
                { onTermsClicked(termsUrl) },
            )
        }
    }

    /**
     * Returns the list exactly as it was supplied, so these are the game ids that filters match
     * against.
     */
    override val gameIds: List<Int>
        get() = gameFilters

    /**
     * Maps the category to its enum ordinal, so the id changes if the enum constants are
     * reordered. A null category gives null.
     */
    override val rewardsCategoryId: Int?
        get() = category?.ordinal

    /**
     * A null sortingDate gives a null sort key, and the sorting code decides where such items go.
     */
    override val sortOrder: Long?
        get() = sortingDate

    /**
     * Works like rewardsCategoryId: the ordinal of valueFilter, or null when no value type is set.
     */
    override val valueId: Int?
        get() = valueFilter?.ordinal

    /**
     * A null status compares unequal, so such a voucher is neither clickable nor shows the active
     * icon.
     */
    private fun isActiveStatus(): Boolean {
        return status == TicketStatus.ACTIVE_STATUS
    }
}
