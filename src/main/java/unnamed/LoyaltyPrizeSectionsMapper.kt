/*
 * Groups loyalty prizes and common vouchers into titled sections. The active builder yields at
 * most one section, with click handling; the inactive builder yields at most two, redeemed then
 * expired, with no listener. Both builders first de-duplicate their inputs and split them by
 * status. Each group then goes through buildItems, which maps vouchers and prizes with the
 * injected mappers, merges the results and sorts them by sortOrder. A group with no mapped items
 * adds no section.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeStatus

class LoyaltyPrizeSectionsMapper(
    private val loyaltyPrizeUiMapper: LoyaltyPrizeConverter,
    private val loyaltyCommonVoucherUiMapper: VoucherItemMapper
) {

    /**
     * Orders items ascending by sortOrder. sortedWith is stable, so items with equal sortOrder
     * keep vouchers ahead of prizes.
     */
    private class SectionOrderComparator : Comparator<LoyaltyItem> {
        override fun compare(
            first: LoyaltyItem,
            second: LoyaltyItem
        ): Int {
            return compareValues(first.sortOrder, second.sortOrder)
        }
    }

    private fun addActiveSection(
        sections: MutableList<LoyaltySection>,
        commonVouchers: List<LoyaltyCommonVoucher>,
        prizes: List<LoyaltyPrize>,
        clickListener: LinkActionListener
    ) {
        // Passes the real listener, so items in this section are the only ones built with click
        // handling.
        buildItems(commonVouchers, prizes, clickListener).let { items ->
            if (items.isNotEmpty()) {
                sections.add(
                    LoyaltySection(
                        titleRes = TicketStatus.ACTIVE_STATUS.sectionTitleRes,
                        items = items
                    )
                )
            }
        }
    }

    private fun addStatusSection(
        sections: MutableList<LoyaltySection>,
        status: TicketStatus,
        prizes: List<LoyaltyPrize>,
        commonVouchers: List<LoyaltyCommonVoucher>
    ) {
        // Passes a null listener, so redeemed and expired items are built without click handling.
        buildItems(commonVouchers, prizes, null).let { items ->
            if (items.isNotEmpty()) {
                sections.add(
                    LoyaltySection(
                        titleRes = status.sectionTitleRes,
                        items = items
                    )
                )
            }
        }
    }

    private fun buildItems(
        commonVouchers: List<LoyaltyCommonVoucher>,
        prizes: List<LoyaltyPrize>,
        clickListener: LinkActionListener?
    ): List<LoyaltyItem> {
        // mapNotNull drops any voucher or prize for which its mapper returns null. If every item
        // is dropped, the caller adds no section.
        val voucherItems = commonVouchers.mapNotNull { loyaltyCommonVoucherUiMapper.mapCommonVoucher(it, clickListener) }
        val prizeItems = prizes.mapNotNull { loyaltyPrizeUiMapper.createItem(it, clickListener) }
        return voucherItems.plus(prizeItems).sortedWith(SectionOrderComparator())
    }

    fun buildActiveSections(
        responsePrizes: List<LoyaltyPrize>,
        responseCommonVouchers: List<LoyaltyCommonVoucher>,
        clickHandler: LinkActionListener
    ): List<LoyaltySection> {
        // distinctBy keeps the first entry for each id in input order. For example, ids 1, 1, 2
        // become 1, 2, and the first prize with id 1 decides that id's status.
        val prizes = responsePrizes.distinctBy { it.id }
        // Duplicates are removed before the status filter. So if the first voucher with a given
        // code is expired, a later active voucher with the same code is lost as well.
        val commonVouchers = responseCommonVouchers.distinctBy { it.code }.filter {
            it.status != LoyaltyPrizeStatus.REDEEMED_STATUS && it.status != LoyaltyPrizeStatus.EXPIRED_STATUS
        }
        // Prizes are filtered to the active status here; vouchers drop only the redeemed and
        // expired ones after de-duplication.
        val activePrizes = prizes.filter { it.status == LoyaltyPrizeStatus.ACTIVE_STATUS }
        // Holds at most one section; it stays empty when no item survives mapping.
        val sections = mutableListOf<LoyaltySection>()
        addActiveSection(
            sections = sections,
            commonVouchers = commonVouchers,
            prizes = activePrizes,
            clickListener = clickHandler
        )
        return sections
    }

    fun buildInactiveSections(
        responsePrizes: List<LoyaltyPrize>,
        responseCommonVouchers: List<LoyaltyCommonVoucher>
    ): List<LoyaltySection> {
        // Status is split after de-duplication, so a prize id listed as both redeemed and expired
        // lands only in the group of its first occurrence.
        val prizes = responsePrizes.distinctBy { it.id }
        val redeemedPrizes = prizes.filter { it.status == LoyaltyPrizeStatus.REDEEMED_STATUS }
        val expiredPrizes = prizes.filter { it.status == LoyaltyPrizeStatus.EXPIRED_STATUS }
        val commonVouchers = responseCommonVouchers.distinctBy { it.code }
        val redeemedVouchers = commonVouchers.filter { it.status == LoyaltyPrizeStatus.REDEEMED_STATUS }
        val expiredVouchers = commonVouchers.filter { it.status == LoyaltyPrizeStatus.EXPIRED_STATUS }
        val sections = mutableListOf<LoyaltySection>()
        addStatusSection(
            sections = sections,
            status = TicketStatus.REDEEMED_STATUS,
            prizes = redeemedPrizes,
            commonVouchers = redeemedVouchers
        )
        // Added after the redeemed section, so expired always follows redeemed when both are
        // non-empty.
        addStatusSection(
            sections = sections,
            status = TicketStatus.EXPIRED_STATUS,
            prizes = expiredPrizes,
            commonVouchers = expiredVouchers
        )
        return sections
    }

}
