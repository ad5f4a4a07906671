package unnamed

import androidx.compose.ui.layout.ContentScale
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeValueType

class VoucherItemMapper(
    private val loyaltyRewardsBroadcast: LoyaltyRewardsBroadcast
) : LoyaltyPrizeMapper2() {

    fun mapCommonVoucher(commonVoucher: LoyaltyCommonVoucher?, clickHandler: LinkActionListener?): LoyaltyItem? {
        // A missing voucher or serial yields no item. Past this check commonVoucher is smart-cast
        // to non-null.
        if (commonVoucher?.serial == null) {
            return null
        }
        // A status absent from statusMap also drops the voucher instead of showing an unmapped
        // state.
        val status = LoyaltyPrizeMapper2.statusMap[commonVoucher.status] ?: return null
        val imgRes = pngTypes[commonVoucher.category]
        val prizeTypes = loyaltyRewardsBroadcast.prizeTypes.value as Map<Int, LoyaltyPrizeType>
        val value = commonVoucher.value
        val float = if (value != null) value.toFloatOrNull() else null
        // A missing or non-numeric value leaves the status text empty instead of failing. For
        // example, "abc" gives "".
        val positiveFormatted = if (value != null && float != null) {
            float.asPositiveFormatted(symbolAtStart = false)
        } else {
            ""
        }
        val statusStyle = resolveStatusStyle(commonVoucher.canBeUsedFrom, status)
        val statusColor = statusStyle.first
        val rewardStatus = statusStyle.second
        val itemSerial = commonVoucher.serial
        // When the prize type entry is absent, the image URL falls back to an empty string.
        val voucherCodeImg = prizeTypes[1000]?.imgHistory ?: ""
        val itemImg = UrlImage(voucherCodeImg, RawTextBuilder(""), ContentScale.Crop)
        val itemStatus = RawTextBuilder(positiveFormatted)
        val itemTitle = StringResTextBuilder(R.string.voucher_title)
        // Redeemed vouchers show the redemption date, all others the start date
        val dateMillis = when (status) {
            LoyaltyVoucherStatus.REDEEMED_STATUS -> commonVoucher.redeemedAt
            else -> commonVoucher.canBeUsedFrom
        }
        // If the chosen status has no date, the date string gets an empty argument.
        val dateText = StringResTextBuilder(status.dateText, dateMillis?.formatMillis("dd MMM yyyy, HH:mm") ?: "")
        // When the config hides voucher numbers, idSerial is null.
        val voucherNumber = if (VoucherConfig.isVoucherNumberHidden()) {
            null
        } else {
            commonVoucher.voucherNumber
        }
        val serialBrush = serialBackgroundBrush()
        val imgBg = UrlImage(prizeTypes[1000]?.imgSuccess ?: "", RawTextBuilder(""), ContentScale.Crop)
        val positionNumber = commonVoucher.serial
        val expDate = commonVoucher.expiresAt?.let {
            RawTextBuilder(it.toLong().formatMillis("dd MMM yyyy"))
        }
        val name = commonVoucher.grantor?.name ?: ""
        val canBeUsedFromDate = commonVoucher.canBeUsedFrom
        val rawValue = commonVoucher.value
        // An unparseable value reaches toValueType as null.
        val valueType: LoyaltyPrizeValueType = toValueType(if (rawValue != null) rawValue.toDoubleOrNull() else null)
        val actions = listOf(1000)
        return LoyaltyCommonVoucherUiItem(
            itemSerial = itemSerial,
            itemImg = itemImg,
            rewardStatus = rewardStatus,
            itemStatus = itemStatus,
            itemTitle = itemTitle,
            itemDate = dateText,
            idSerial = voucherNumber,
            itemStatusColor = statusColor,
            serialData = serialBrush,
            itemStatusName = status,
            itemImageRes = imgRes,
            prizeImage = imgBg,
            expText = positionNumber,
            expDate = expDate,
            grantor = name,
            expiryTimestamp = canBeUsedFromDate,
            actions = actions,
            valueType = valueType,
            clickAction = { notifyItemClicked(clickHandler, it) },
            redeemAction = { notifyRedeemClicked(clickHandler) },
            uriAction = { notifyUrlClicked(clickHandler, it) }
        )
    }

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
