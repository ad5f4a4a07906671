/*
 * Orders inbox items newest first by comparing dateMillis with the arguments swapped.
 */
package gr.dorberen.store.ui.inbox

import unnamed.InboxUiItem

class InboxItemComparator : Comparator<InboxUiItem> {

    override fun compare(left: InboxUiItem, right: InboxUiItem): Int =
        compareValues(right.dateMillis, left.dateMillis)
}
