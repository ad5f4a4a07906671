/*
 * Turns tipster store events into profile UI items sorted newest first. The nested comparator
 * orders the items by the numeric date each one carries.
 */
package unnamed

import java.util.UUID

class TipsterEventMapper {
    companion object {

        class DateDescendingComparator :
            Comparator<TipsterProfileStoreEventUiItem> {
            override fun compare(
                o1: TipsterProfileStoreEventUiItem,
                o2: TipsterProfileStoreEventUiItem
            ): Int {
                // The arguments are swapped to sort in descending order. For dates 5 and 9,
                // compareValues(9, 5) is greater than 0, so 9 comes first; undated items, stored
                // as 0, sort after any positive date.
                return compareValues(o2.date, o1.date)
            }
        }

    }

    /**
     * sortedWith is stable, so events with equal dates keep their input order. A null imagePath
     * leaves imageUrl as the bare fixed prefix.
     */
    fun mapEvents(
        tipsterStoreEvents: List<TipsterStoreEvent>?
    ): List<TipsterProfileStoreEventUiItem> {

        // A null list yields an empty list. Ids are random per call. A missing date gives an empty
        // showDate and date 0.
        return tipsterStoreEvents
            ?.map { tipsterStoreEvent ->

                TipsterProfileStoreEventUiItem(
                    id = UUID.randomUUID().toString(),
                    title = tipsterStoreEvent.title.orEmpty(),
                    showDate = tipsterStoreEvent.date?.let { date ->
                        date.formatMillis("dd MMM yyyy")
                    }.orEmpty(),
                    date = tipsterStoreEvent.date?.let { date ->
                        date.toMillis()
                    } ?: 0L,
                    imageUrl = "https://assets.example${tipsterStoreEvent.imagePath.orEmpty()}"
                )
            }
            ?.sortedWith(DateDescendingComparator())
            ?: emptyList()
    }
}
