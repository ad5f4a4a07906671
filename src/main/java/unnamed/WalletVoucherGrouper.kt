/*
 * Turns pages of wallet vouchers into a flat list of date headers and voucher rows. It keeps the
 * rows from earlier pages, so a day that continues across a page break gets only one header. A
 * first page resets that state. Each row's drawable shape comes from its position within its day.
 */
package unnamed

import gr.dorberen.store.domain.wallet.entity.WalletVoucherStatus

class WalletVoucherGrouper {
    /**
     * Holds the rows of every page since the last first page, headers included; new items are
     * appended only after the page is processed.
     */
    private val vouchers = mutableListOf<VoucherItem>()
    private var lastDateKey: String? = null

    fun groupVouchersByDate(walletVouchers: WalletVouchers): Pair<Long, List<VoucherItem>> {
        if (walletVouchers.isFirstPage) {
            vouchers.clear()
            lastDateKey = null
        }

        // When there are no vouchers at all, a single default item is returned and nothing is
        // stored.
        if (walletVouchers.vouchers.isEmpty() && vouchers.isEmpty()) {
            return Pair(walletVouchers.pagesAvailable, listOf<VoucherItem>(VoucherItem()))
        }

        val map = walletVouchers.vouchers
            .groupBy { voucher ->
                voucher.timestamp.formatMillis("dd/MM/yyyy")
            }

        val items = map
            .flatMap { (dateKey, vouchersInGroup) ->
                val isFirstDate = lastDateKey != dateKey
                // true when the item before the last stored one is a date header
                val lastDate = vouchers.getOrNull(vouchers.lastIndex - 1)?.date != null
                // isFirstDate compares a day only with the previous page's last day, because
                // lastDateKey changes after the whole page. A new day gets a header, reformatted
                // from dd/MM/yyyy to dd MMMM.
                val separatorItem = if (isFirstDate) {
                    VoucherItem(
                        date = dateKey.convertDateFormat("dd/MM/yyyy", "dd MMMM")
                    )
                } else {
                    // the date continues from the previous page, so its last item is no longer the last one
                    vouchers.lastOrNull()?.shape = resolveItemShape(
                        isFirstItem = lastDate,
                        isLastItem = false
                    )
                    null
                }

                // A new day with three vouchers gives Top, Middle, Bottom, and a day with one
                // voucher gives Single. A continued day with two vouchers gives Middle, Bottom,
                // and the previous page's last row turns Middle, or Top if a header sits just
                // before it.
                val voucherItems = vouchersInGroup.mapIndexed { index, voucher ->
                    val isFirstInGroup = index == 0 && isFirstDate
                    val isLastInGroup =
                        map[dateKey]?.lastIndex == index

                    VoucherItem(
                        status = voucher.mapVoucherStatus(),
                        title = voucher.id,
                        timestamp = voucher.timestamp,
                        type = voucher.type,
                        retailerId = voucher.retailerId,
                        time = voucher.timestamp.formatMillis("HH:mm"),
                        amount = voucher.amount.formatAmountWithEuro(),
                        shape = resolveItemShape(
                            isFirstItem = isFirstInGroup,
                            isLastItem = isLastInGroup
                        )
                    )
                }
                if (separatorItem != null) {
                    listOf(separatorItem) + voucherItems
                } else {
                    voucherItems
                }
            }

        // An empty later page sets this to null, so the next page opens its first day with a new
        // header.
        lastDateKey = map.keys.lastOrNull()
        vouchers.addAll(items)
        return Pair(walletVouchers.pagesAvailable, items)
    }

    private fun WalletVoucher.mapVoucherStatus(): VoucherDetails =
        when (walletVoucherStatus) {
            WalletVoucherStatus.ACTIVE -> VoucherDetails.ACTIVE
            WalletVoucherStatus.REDEEMED -> VoucherDetails.REDEEMED
            WalletVoucherStatus.CANCELED -> VoucherDetails.CANCELED
            WalletVoucherStatus.CASHED_OUT -> VoucherDetails.CASHED_OUT
            else -> VoucherDetails.UNKNOWN
        }

    private fun resolveItemShape(
        isFirstItem: Boolean,
        isLastItem: Boolean
    ): Int = when {
        isFirstItem && isLastItem -> R.drawable.voucherItemSingle
        isFirstItem -> R.drawable.voucherItemTop
        isLastItem -> R.drawable.voucherItemBottom
        else -> R.drawable.voucherItemMiddle
    }
}
