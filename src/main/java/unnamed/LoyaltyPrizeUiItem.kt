/*
 * Holds one loyalty prize as immutable data and draws it two ways: as a compact card in a list and
 * as a full details sheet. It also supplies the sort and filter keys that the list code reads from
 * the shared item interface. Both views read only the constructor values, so nothing changes
 * between the two calls. The card passes the item itself to onPrizeClicked, and the sheet reports
 * its close and terms taps through the other two callbacks.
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
 * Because this is a data class, equality and hashCode also cover the lambdas and the brush. Two
 * items with the same prize data but new callback instances therefore compare unequal.
 */
internal data class LoyaltyPrizeUiItem(
    override val id: String,
    private val type: Int,
    private val imageHistory: ComposableModifierContent,
    private val daysLeftText: StringBuilderUiModel?,
    private val amountText: StringBuilderUiModel,
    private val gameText: StringBuilderUiModel,
    private val dateText: StringBuilderUiModel?,
    private val missionId: String?,
    private val status: TicketStatus?,
    private val category: LoyaltyGameType?,
    private val strokeColor: Color,
    private val brush: Brush,
    private val imageDetails: ComposableModifierContent,
    private val voucherCode: String?,
    private val voucherBarcode: String?,
    private val wonDateText: StringBuilderUiModel?,
    private val termsUrl: String,
    private val sortingDate: Long?,
    private val gameFilters: List<Int>,
    private val valueFilter: LoyaltyPrizeValueType?,
    private val onPrizeClicked: (LoyaltyItem) -> Unit,
    private val onCloseDetailsClicked: () -> Unit,
    private val onTermsClicked: (String) -> Unit
) : LoyaltyItem {

    // Only active prizes can be opened and show the trailing indicator icon.
    private val isActive get() = status == TicketStatus.ACTIVE_STATUS
    /**
     * Null whenever no sorting date was given, so the ordering code must cope with null keys.
     */
    override val sortOrder: Long? get() = sortingDate

    /**
     * Uses the enum ordinal as the category id, so the first constant maps to 0. Reordering
     * LoyaltyGameType constants changes every id that filters compare against.
     */
    override val rewardsCategoryId: Int? get() = category?.ordinal

    /**
     * Uses the ordinal in the same way, so ids depend on the declaration order of
     * LoyaltyPrizeValueType; a null value type gives a null id.
     */
    override val valueId: Int? get() = valueFilter?.ordinal

    /**
     * Returns the constructor list itself, not a copy.
     */
    override val gameIds: List<Int> get() = gameFilters

    @Composable
    override fun DrawInList() {
        // The border reuses strokeColor, which is also the fill behind the days-left badge, so the
        // two always match.
        LoyaltyCard(
            modifier = Modifier,
            borderColor = strokeColor
        ) {
            // aspectRatio(3f) makes the height a third of the width, so a 300dp wide card is 100dp
            // high. clip comes before clickable, so the ripple stays inside the rounded shape. The
            // end padding comes after clickable, so that strip can still be tapped.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3f)
                    .clip(RoundedCornerShape(DefaultPadding))
                    .clickable(enabled = isActive) { onPrizeClicked(this@LoyaltyPrizeUiItem) }
                    .padding(end = ItemSpacing)
            ) {
                // Weights 0.3 and 0.7 add up to 1, so the image gets 30% of the width left after
                // padding. The brush background carries its own rounded shape, so the left corners
                // are rounded even though it is applied before the clip.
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
                        .padding(DefaultPadding)
                ) {
                    // The badge is shown only when daysLeftText is non-null and sits at the end
                    // edge. It is limited to one line with an ellipsis so a long label cannot push
                    // the title down.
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
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                    Row(modifier = Modifier.fillMaxSize()) {
                        // Weights 0.9 and 0.1 split the row with the indicator icon. When the icon
                        // is not composed, this column is the only weighted child and takes the
                        // whole width.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(0.9f),
                            verticalArrangement = Arrangement.spacedBy(ItemSpacing)
                        ) {
                            LoyaltyPrizeTitleItem(amountText, gameText)
                            // The date line appears only when dateText is non-null; otherwise the
                            // spacedBy gap moves up with the next child.
                            dateText?.let {
                                Text(
                                    text = it.asString(),
                                    color = CardContentColor,
                                    fontSize = nonScaledSp(14.sp),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                            // The mission id is shown as its raw string, at 60% alpha of the card
                            // content color.
                            missionId?.let {
                                Text(
                                    text = it,
                                    modifier = Modifier.padding(end = ItemSpacing),
                                    color = CardContentColor.copy(alpha = 0.6f),
                                    fontSize = nonScaledSp(10.sp),
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                            // A null status or category is passed through unchanged to the status
                            // row.
                            LoyaltyPrizeStatusItem(status = status, gameType = category, modifier = Modifier.fillMaxSize())
                        }
                        // Uses the same isActive check as the clickable modifier, so the icon
                        // appears exactly when a tap opens details.
                        if (isActive) {
                            // The vertical padding is applied before aspectRatio(1f), so the
                            // square side comes from the row height minus that padding.
                            // IconPadding then shrinks the glyph inside that square.
                            Icon(
                                painter = painterResource(R.drawable.ic_active_prize),
                                contentDescription = null,
                                modifier = Modifier
                                    .weight(0.1f)
                                    .fillMaxHeight()
                                    .padding(vertical = DefaultPadding)
                                    .aspectRatio(1f)
                                    .padding(IconPadding),
                                tint = CardContentColor
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    override fun DrawItemDetails() {
        // clip comes before background, so the sheet colour takes the rounded top corners.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = SheetCornerRadius, topEnd = SheetCornerRadius))
                .background(DetailsSheetBackground)
                .padding(bottom = DefaultPadding),
            verticalArrangement = Arrangement.spacedBy(ContentSpacing)
        ) {
            headerItem { onCloseDetailsClicked() }
            // weight(1f) gives this box all the height left between the header and the terms row.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = ContentSpacing)
                    .wrapContentHeight()
            ) {
                // Drawn first inside the Box, so the image and text below are layered on top of
                // it.
                backgroundItem(Modifier.fillMaxSize())
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The image takes 20% of the available height, minus the vertical padding,
                    // with width 1.5 times that height. For example, 400dp of height gives about
                    // 80dp before padding and a width of about 120dp.
                    imageDetails.render(
                        Modifier
                            .fillMaxHeight(0.2f)
                            .padding(vertical = DefaultPadding)
                            .aspectRatio(1.5f)
                            .background(brush)
                    )
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(DefaultPadding)
                    ) {
                        // The top gap is 7.5% of this column's height, so it scales with the sheet
                        // rather than being a fixed size.
                        Spacer(Modifier.fillMaxHeight(0.075f))
                        Text(
                            text = stringResource(R.string.prize_details_title),
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = nonScaledSp(22.sp),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineLarge
                        )
                        titleItem(
                            winAmount = amountText,
                            prizeName = gameText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = DefaultPadding)
                        )
                        // weight(1f) lets the code area absorb the leftover height, which keeps
                        // the prize info row at the bottom.
                        qrCodeItem(
                            voucherCodeDrawable = voucherBarcode,
                            voucherCode = voucherCode,
                            modifier = Modifier.weight(1f)
                        )

                        prizeItem(
                            dateTime = wonDateText, status = status, category = category,
                            modifier = Modifier.padding(bottom = DefaultPadding)
                        )
                    }
                }
            }

            // Passes the stored termsUrl to the caller's handler.
            termsItem { onTermsClicked(termsUrl) }
        }
    }


}
