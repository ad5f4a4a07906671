package unnamed

import gr.dorberen.network_service.model.search.SearchResultEventLevel

class EventCodeComparator: Comparator<SearchResultEventLevel> {
    /**
     * Orders by detail.startTime; null detail or startTime sorts first.
     */
    override fun compare(p0: SearchResultEventLevel, p1: SearchResultEventLevel): Int {
        return compareValues(p0.detail?.startTime, p1.detail?.startTime)
    }
}
