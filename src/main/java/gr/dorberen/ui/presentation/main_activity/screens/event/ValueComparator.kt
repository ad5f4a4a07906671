/*
 * Orders market groups ascending by displayOrder value, and compareValues places a null value
 * before any non-null one.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import unnamed.MarketGroup
import kotlin.comparisons.compareValues

internal class ValueComparator : Comparator<MarketGroup> {
    override fun compare(o1: MarketGroup, o2: MarketGroup) =
        compareValues(o1.displayOrder.value, o2.displayOrder.value)
}
