/*
 * Converts paged instant-win responses into ticket rows preceded by day header rows, remembering
 * state across pages. mapResponse groups each page by formatted day and emits a header only when
 * the day differs from the previous page's last day, returning the available page count with the
 * new rows.
 */
package unnamed

import gr.dorberen.store.data.promotions.core.model.RemoteInstantWin
import gr.dorberen.store.data.promotions.core.model.RemoteInstantWinResponse

class InstantWinMapper {
    // Date key of the last group emitted, so a following page does not repeat its header
    private var lastDateKey: String? = null
    private var items = mutableListOf<BigWinnabilityItem>()

    private fun parseStatus(status: String?): TicketStatus4? {
        return when (status) {
            "ACTIVE" -> TicketStatus4.ACTIVE
            "REDEEMED" -> TicketStatus4.REDEEMED
            "EXPIRED" -> TicketStatus4.EXPIRED
            else -> null
        }
    }

    fun mapResponse(response: RemoteInstantWinResponse): Pair<Long, List<BigWinnabilityItem>> {
        // Page 1 restarts the sequence, so its first day is never suppressed.
        if (response.pageNumber == 1) lastDateKey = null

        val remoteItems: List<RemoteInstantWin> = response.pageItems ?: emptyList()

        if (remoteItems.isEmpty() && items.isEmpty()) {
            return (response.pagesAvailable?.toLong() ?: 0L) to emptyList()
        }

        // groupBy keeps first-seen order; items with an unparsable date share the empty key and
        // get no header.
        val grouped = remoteItems.groupBy { item ->
            item.insertedDate.parseIsoMillis()
                ?.let { it.formatMillis("dd/MM/yyyy") }
                .orEmpty()
        }

        val result = mutableListOf<BigWinnabilityItem>()

        // A day that continues the previous page's last group skips a repeated header.
        grouped.keys.forEachIndexed { _, dateKey ->
            if (dateKey.isNotEmpty() && lastDateKey != dateKey) {
                result += BigWinnabilityItem(
                    label = dateKey.convertDateFormat("dd/MM/yyyy", "dd MMMM")
                )
            }

            grouped[dateKey]?.forEachIndexed { _, item ->
                result += BigWinnabilityItem(
                    id = item.id?.toString().orEmpty(),
                    date = item.insertedDate,
                    promotionSerialNumber = item.promotionSerialNumber.orEmpty(),
                    status = parseStatus(item.status)
                )
            }
        }

        if (grouped.keys.isNotEmpty()) {
            // The last key in encounter order, possibly empty, is kept for the next page.
            lastDateKey = grouped.keys.last()
        }

        items.addAll(result)

        return (response.pagesAvailable?.toLong() ?: 0L) to result
    }
}
