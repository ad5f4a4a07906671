package gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog

import unnamed.EventUiModel

/**
 * Provides the lazy-list content type for dialog event rows.
 *
 * @param items event rows rendered inside the coupon group.
 */
class ContentTypeProvider(
    private val items: List<EventUiModel>
) : (Int) -> Any {
    /**
     * Supplies the content type for the row.
     *
     * @param index current row index.
     * @return content type for the requested row.
     */
    fun contentType(index: Int): Any {
        // Every event row shares the same content type.
        items[index]
        // A constant type lets any event row's composition be reused for any other. An index
        // outside items still throws from the lookup above.
        return "live-event-row"
    }

    override fun invoke(index: Int): Any = contentType(index)
}
