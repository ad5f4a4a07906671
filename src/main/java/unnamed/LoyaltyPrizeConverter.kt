/*
 * Turns a domain loyalty prize into the UI item shown in prize lists and details. Prizes without a
 * type or a mapped status are dropped. The prize type decides which stored string becomes the
 * barcode and which the visible code, and which game filters match the prize. Click, dismiss and
 * terms callbacks are forwarded to an optional listener, so a null listener leaves them inert.
 */
package unnamed

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeStatus

class LoyaltyPrizeConverter : LoyaltyPrizeMapper2() {
    // 35-character voucher codes of types 15 and 16 are shown without their last five characters
    private fun resolveCode(
        type: Int,
        voucherCode: String?,
        serialNumber: String?,
    ): String? =
        when {
            // A null code, or one of any other length, falls back to the serial number.
            type == 15 || type == 16 -> {
                if (voucherCode != null && voucherCode.length == 35) {
                    voucherCode.substring(0, 30)
                } else {
                    serialNumber
                }
            }
            else -> {
                when (type) {
                    // Only types 4, 5 and 6 show the voucher code untouched; all other types show
                    // the serial.
                    4, 5, 6 -> voucherCode
                    else -> serialNumber
                }
            }
        }

    /**
     * Picks the barcode value. Unlike resolveCode it never truncates, so a type 15 prize with a
     * 35-character code has a 35-character barcode but a 30-character visible code.
     */
    private fun resolveSerial(
        type: Int,
        voucherCode: String?,
        serialNumber: String?,
    ): String? =
        when (type) {
            4,
            5,
            6,
            15,
            16,
            -> voucherCode
            else -> serialNumber
        }

    fun createItem(
        prize: LoyaltyPrize?,
        clickHandler: LinkActionListener?,
    ): LoyaltyItem? {
        // A null prize, a null type, or a status absent from statusMap yields no item at all; a
        // missing category only leaves category null.
        val item = prize ?: return null
        val type = item.type ?: return null
        val status = statusMap[item.status] ?: return null
        val category = PrizeCategoryTypes.playAndGetTypes[item.category]

        // Active and expired prizes sort by expiry, redeemed ones by redemption, and this same
        // date feeds the date text.
        val sortingDate =
            when (item.status) {
                LoyaltyPrizeStatus.ACTIVE_STATUS -> item.expirationDate
                LoyaltyPrizeStatus.REDEEMED_STATUS -> item.redeemDate
                LoyaltyPrizeStatus.EXPIRED_STATUS -> item.expirationDate
            }

        // The badge colour becomes the card stroke and its label the days-left text.
        val (tagColor, tagLabel) = expiryBadge(item.expirationDate, status)

        // Amount text is the euro-formatted amount plus a trailing space, or empty without a
        // reward amount; missionId is kept only while the feature flag is off.
        return LoyaltyPrizeUiItem(
            id = item.id,
            type = type,
            imageHistory = ImageRequest(item.imageHistory.orEmpty(), StringTextModel("")),
            daysLeftText = tagLabel,
            amountText =
                StringTextModel(
                    item.reward?.amount?.let { it.formatEuroPrefixDouble() }?.let { "$it " } ?: "",
                ),
            gameText =
                StringResTextBuilder(
                    GameTypeRegistry.rewardGameNames[item.type.toString()] ?: R.string.v4,
                ),
            dateText =
                StringResTextBuilder(
                    status.dateText,
                    sortingDate?.let { it.formatMillis("dd MMM yyyy, HH:mm") }.orEmpty(),
                ),
            missionId = if (!FeatureFlags.isEnabled()) item.missionId else null,
            status = status,
            category = category,
            strokeColor = tagColor,
            brush =
                Brush.verticalGradient(
                    listOf(
                        Color((item.startColor ?: "").convertToIntColor()),
                        Color((item.endColor ?: "").convertToIntColor()),
                    ),
                ),
            imageDetails = ImageRequest(item.imageSuccess.orEmpty(), StringTextModel("")),
            voucherBarcode = resolveSerial(type, item.voucherCode, item.voucherSerial),
            voucherCode = resolveCode(type, item.voucherCode, item.voucherSerial),
            wonDateText = item.wonDate?.let { StringTextModel(it.toLong().formatMillis("dd MMM yyyy")) },
            termsUrl = item.reward?.terms?.text.orEmpty(),
            sortingDate = sortingDate,
            gameFilters =
                when (type) {
                    // A type 6 prize matches the filters for games 4, 5 and 6, and a type 3 prize
                    // those for 1, 2 and 3; other types match only themselves.
                    6 -> listOf(4, 5, 6)
                    3 -> listOf(1, 2, 3)
                    else -> listOf(type)
                },
            valueFilter = toValueType(item.reward?.amount),
            onPrizeClicked = { item -> clickHandler?.onItemSelected(item) },
            onCloseDetailsClicked = { clickHandler?.onDismiss() },
            onTermsClicked = { url -> clickHandler?.onUrlOpened(url) },
        )
    }
}
