/*
 * Turns a common voucher record into a voucher UI item for the loyalty prize list, or into null
 * when it cannot be shown. The mapper reads the current prize-type map from the injected broadcast
 * and uses entry 1000 for the images and the background gradient. Status lookup, the expiry badge
 * and the value type come from the mapper base class. Click, dismiss and terms callbacks are built
 * as closures over the given listener and forward to it through companion helpers.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeValueType

class VoucherItemMapper(
    private val loyaltyRewardsBroadcast: LoyaltyRewardsBroadcast
) : LoyaltyPrizeMapper2() {

    fun mapCommonVoucher(commonVoucher: LoyaltyCommonVoucher?, clickHandler: LinkActionListener?): LoyaltyItem? {
        // Both a null voucher and a null code end here. Past this check the compiler treats
        // `commonVoucher` as non-null.
        if (commonVoucher?.code == null) {
            return null
        }
        // A status missing from `statusMap` drops the whole voucher rather than showing it with a
        // default.
        val status = LoyaltyPrizeMapper2.statusMap[commonVoucher.status] ?: return null
        val imgRes = PrizeCategoryTypes.pngTypes[commonVoucher.type]
        // The value is read at mapping time, so later prize-type updates are not seen by an item
        // already built.
        val prizeTypes = loyaltyRewardsBroadcast.prizeTypes.value as Map<Int, LoyaltyPrizeType>
        val value = commonVoucher.amount
        val float = if (value != null) value.toFloatOrNull() else null
        // A non-numeric amount gives an empty string; for example, "12.5" is formatted from 12.5f,
        // while "abc" yields "".
        val positiveFormatted = if (value != null && float != null) {
            float.formatAmountWithSymbolSide(symbolOnLeft = false)
        } else {
            ""
        }
        // The badge pair supplies the stroke colour first and the days-left text second.
        val statusStyle = expiryBadge(commonVoucher.expirationDate, status)
        val statusColor = statusStyle.first
        val rewardStatus = statusStyle.second
        val itemSerial = commonVoucher.code
        // If type 1000 is absent, the history image falls back to an empty URL.
        val voucherCodeImg = prizeTypes[1000]?.imgHistory ?: ""
        val itemImg = ImageRequest(voucherCodeImg, StringTextModel(""))
        val itemStatus = StringTextModel(positiveFormatted)
        val itemTitle = StringResTextBuilder(R.string.voucher_title)
        // Redeemed vouchers show the redemption date, all others the start date
        val dateMillis = when (status) {
            TicketStatus.REDEEMED_STATUS -> commonVoucher.redeemedDate
            else -> commonVoucher.issuingDate
        }
        // A missing date still fills the template, but with an empty string.
        val dateText = StringResTextBuilder(status.dateText, dateMillis?.formatMillis("dd MMM yyyy, HH:mm") ?: "")
        // As a prize's mission id: shown only while the feature flag is off.
        val voucherNumber = if (FeatureFlags.isEnabled()) {
            null
        } else {
            commonVoucher.typeId
        }
        val serialBrush = serialBackgroundBrush(prizeTypes[1000])
        val imgBg = ImageRequest(prizeTypes[1000]?.imgSuccess ?: "", StringTextModel(""))
        val positionNumber = commonVoucher.code
        // A null expiration date leaves `wonDateText` null rather than empty.
        val expDate = commonVoucher.expirationDate?.let {
            StringTextModel(it.toLong().formatMillis("dd MMM yyyy"))
        }
        val name = commonVoucher.tncLink.text ?: ""
        val canBeUsedFromDate = commonVoucher.issuingDate
        val rawValue = commonVoucher.amount
        // The same amount is parsed again as a Double, and a null or unparsable amount passes null
        // to `toValueType`.
        val valueType: LoyaltyPrizeValueType = toValueType(if (rawValue != null) rawValue.toDoubleOrNull() else null)
        // Every common voucher is filtered under the single key 1000.
        val actions = listOf(1000)
        // A null `clickHandler` turns all three callbacks into no-ops, because each helper uses a
        // safe call.
        return LoyaltyCommonVoucherUiItem(
            id = itemSerial,
            imageHistory = itemImg,
            daysLeftText = rewardStatus,
            amountText = itemStatus,
            gameText = itemTitle,
            dateText = dateText,
            missionId = voucherNumber,
            strokeColor = statusColor,
            brush = serialBrush,
            status = status,
            category = imgRes,
            imageDetails = imgBg,
            qrCode = positionNumber,
            wonDateText = expDate,
            termsUrl = name,
            sortingDate = canBeUsedFromDate,
            gameFilters = actions,
            valueFilter = valueType,
            onPrizeClicked = { notifyItemClicked(clickHandler, it) },
            onCloseDetailsClicked = { notifyRedeemClicked(clickHandler) },
            onTermsClicked = { notifyUrlClicked(clickHandler, it) }
        )
    }

    /** The voucher card's image background: the common voucher type's colours, top to bottom. */
    private fun serialBackgroundBrush(prizeType: LoyaltyPrizeType?): Brush = Brush.verticalGradient(
        listOf(
            Color((prizeType?.startColor ?: "").convertToIntColor()),
            Color((prizeType?.endColor ?: "").convertToIntColor()),
        )
    )

    companion object {
        private fun notifyItemClicked(listener: LinkActionListener?, item: LoyaltyItem) {
            listener?.onItemSelected(item)
        }

        private fun notifyRedeemClicked(listener: LinkActionListener?) {
            listener?.onDismiss()
        }

        private fun notifyUrlClicked(listener: LinkActionListener?, url: String) {
            listener?.onUrlOpened(url)
        }
    }


}
