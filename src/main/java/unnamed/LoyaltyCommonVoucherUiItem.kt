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
 * Two items with equal data are unequal if they hold different callback instances, because the
 * data class compares every constructor property, and lambdas compare by reference.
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
    private val category: LoyaltyType?,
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
        LoyaltyCard(
            modifier = Modifier,
            strokeColor = strokeColor,
        ) {
            // clip comes before clickable so the ripple stays inside the rounded corners. The end
            // padding comes after clickable, so it still counts as touch area. aspectRatio(3f)
            // makes the card a third as tall as it is wide, for example 300dp wide gives 100dp
            // tall.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3f)
                    .clip(RoundedCornerShape(cardSpacing))
                    // Only an active voucher can be opened
                    .clickable(enabled = isActiveStatus()) {
                        onPrizeClicked(this@LoyaltyCommonVoucherUiItem)
                    }
                    .padding(end = textSpacing),
            ) {
                // Of the row width left after the end padding, the image gets 30% and the text
                // gets 70%. The background takes its own left-rounded shape because the clip after
                // it only affects the image content.
                imageHistory.Draw(
                    Modifier
                        .fillMaxHeight()
                        .weight(0.3f)
                        .background(brush, RoundedCornerShape(topStart = cardSpacing, bottomStart = cardSpacing))
                        .clip(RoundedCornerShape(topStart = cardSpacing, bottomStart = cardSpacing))
                        .align(Alignment.CenterVertically)
                )
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(0.7f)
                        .align(Alignment.CenterVertically)
                        .padding(cardSpacing),
                ) {
                    // The badge appears only when a days-left text is given, and it sits at the
                    // end edge.
                    daysLeftText?.let {
                        Text(
                            text = it.asString(),
                            modifier = Modifier
                                .background(strokeColor, RoundedCornerShape(contentPadding))
                                .padding(textSpacing)
                                .align(Alignment.End),
                            color = Color.White,
                            fontSize = nonScaledSp(10.sp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                    // When the icon is absent, the 0.9-weighted column is the only weighted child,
                    // so it takes the whole row width rather than 90%.
                    Row(
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(0.9f),
                            verticalArrangement = Arrangement.spacedBy(textSpacing),
                        ) {
                            voucherAmountItem(amountText, gameText)
                            dateText?.let {
                                Text(
                                    text = it.asString(),
                                    color = voucherTextColor,
                                    fontSize = nonScaledSp(14.sp),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                            missionId?.let {
                                Text(
                                    text = it,
                                    modifier = Modifier.padding(end = textSpacing),
                                    color = voucherTextColor.copy(alpha = 0.6f),
                                    fontSize = nonScaledSp(10.sp),
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                            ticketShape(
                                ticketStatus = status,
                                prizeType = type,
                                modifier = Modifier.fillMaxSize(),
                            )
                        }
                        if (isActiveStatus()) {
                            // The vertical padding shrinks the height first, and aspectRatio(1f)
                            // then makes a square from what is left. iconPadding insets the glyph
                            // inside that square.
                            Icon(
                                painter = painterResource(R.drawable.ic_active_voucher),
                                contentDescription = null,
                                modifier = Modifier
                                    .weight(0.1f)
                                    .fillMaxHeight()
                                    .padding(vertical = cardSpacing)
                                    .aspectRatio(1f)
                                    .padding(iconPadding),
                                tint = voucherTextColor,
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    override fun DrawItemDetails() {
        // The sheet is clipped to rounded top corners before the background is drawn, so the fill
        // follows the corners. The bottom corners stay square.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = sheetCornerRadius, topEnd = sheetCornerRadius))
                .background(voucherDetailsBackground)
                .padding(bottom = cardSpacing),
            verticalArrangement = Arrangement.spacedBy(contentPadding),
        ) {
            headerItem(
                onClick = {
                    onCloseDetailsClicked()
                }
            )
            // weight(1f) gives this Box the height left between the header and the terms link.
            // backgroundItem is declared first, so it draws behind the content column.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = contentPadding)
                    .wrapContentHeight()
            ) {
                backgroundItem(
                    modifier = Modifier.fillMaxSize(),
                )
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The height is 20% of the Box first, then the vertical padding is taken from
                    // it, and the width is 1.5 times what is left. For example, a 500dp Box gives
                    // 100dp. The brush is applied after aspectRatio, so it fills only the sized
                    // image area.
                    imageDetails.Draw(
                        Modifier
                            .fillMaxHeight(0.2f)
                            .padding(vertical = cardSpacing)
                            .aspectRatio(1.5f)
                            .background(brush)
                    )
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(cardSpacing),
                    ) {
                        Spacer(Modifier.fillMaxHeight(0.075f))
                        Text(
                            text = stringResource(R.string.voucher_details_title),
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = nonScaledSp(22.sp),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineLarge,
                        )
                        titleItem(
                            amount = amountText,
                            gameDetails = gameText,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = cardSpacing),
                        )
                        // The QR code takes whatever height the fixed items leave in this column.
                        qrCodeItem(
                            qrCode = qrCode,
                            qrString = null,
                            modifier = Modifier.weight(1f),
                        )
                        prizeItem(
                            dateWon = wonDateText,
                            ticketStatus = status,
                            voucherType = type,
                            modifier = Modifier.padding(bottom = cardSpacing),
                        )
                    }
                }
            }
            termsItem(
                onClick = { onTermsClicked(termsUrl) },
            )
        }
    }

    /**
     * These overrides expose the private constructor values through LoyaltyItem.
     */
    override val gameId: List<Int>
        get() = gameFilters

    override val type: LoyaltyType?
        get() = category

    override val date: Long?
        get() = sortingDate

    override val loyaltyValueType: LoyaltyPrizeValueType?
        get() = valueFilter

    /**
     * A null status counts as inactive, so such a voucher can't be opened and shows no active
     * icon.
     */
    private fun isActiveStatus(): Boolean {
        return status == TicketStatus.ACTIVE_STATUS
    }
}
