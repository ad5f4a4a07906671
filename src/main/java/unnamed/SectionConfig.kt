/*
 * Describes one event section of a screen: its header, tag ids and layout flags, plus observable
 * Compose state for its events, visibility, expansion and footer event. Writing to the
 * MutableState fields recomposes whatever reads them.
 */
package unnamed

import kotlinx.collections.immutable.persistentListOf

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

open class SectionConfig(
    val sectionHeaderTitle: String,
    val sectionHeaderResId: Int,
    val tagIds: List<Int>,
    val sectionEventList: MutableState<ListSlice<EventUiModel>> = mutableStateOf(persistentListOf()),
    val isGridLayout: Boolean = false,
    val isVisible: MutableState<Boolean> = mutableStateOf(false),
    val isExpanded: MutableState<Boolean> = mutableStateOf(true),
    val isMarketsExpanded: MutableState<Boolean> = mutableStateOf(false),
    val footerEventNameRes: Int? = null,
    val virtualEventLimit: Int = 0,
    val footerEventItem: MutableState<EventUiModel?> = mutableStateOf(null),
    val sectionCode: String = ""
) {

    private fun resetSectionEvents() {
        sectionEventList.value = persistentListOf()
    }

    private fun resetFooterEvent() {
        footerEventItem.value = null
    }

    /**
     * Clears only the event list and the footer event. The visibility, expansion and
     * market-expansion flags keep their values.
     */
    fun reset() {
        resetSectionEvents()
        resetFooterEvent()
    }

}
