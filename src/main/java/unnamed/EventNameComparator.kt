/*
 * Sorts entries by detail start time, like EventCodeComparator; a missing detail or time sorts
 * first.
 */
package unnamed

import gr.dorberen.network_service.model.search.SearchResultEventLevel

class EventNameComparator : Comparator<SearchResultEventLevel> {
    override fun compare(o1: SearchResultEventLevel, o2: SearchResultEventLevel): Int {
        return compareValues(o1.detail?.startTime, o2.detail?.startTime)
    }
}
