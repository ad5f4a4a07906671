package unnamed

import gr.dorberen.network_service.model.search.SearchResultUpperHierarchy

class HierarchyPositionComparator : Comparator<SearchResultUpperHierarchy> {
    /**
     * Orders by detail.displayOrder; null detail or displayOrder sorts first.
     */
    override fun compare(p0: SearchResultUpperHierarchy, p1: SearchResultUpperHierarchy): Int {
        return compareValues(p0.detail?.displayOrder, p1.detail?.displayOrder)
    }
}
