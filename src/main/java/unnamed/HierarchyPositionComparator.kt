/*
 * Sorts upper-hierarchy results by their detail's displayOrder; a missing detail or displayOrder
 * sorts ahead of any value.
 */
package unnamed

import gr.dorberen.network_service.model.search.SearchResultUpperHierarchy

class HierarchyPositionComparator : Comparator<SearchResultUpperHierarchy> {
    override fun compare(o1: SearchResultUpperHierarchy, o2: SearchResultUpperHierarchy): Int {
        return compareValues(o1.detail?.displayOrder, o2.detail?.displayOrder)
    }
}
