/*
 * Groups a tipster category with its profile section type and its analytics event.
 */
package unnamed

data class TipsterProfileCategoryUiItem(
    val category: TipsterCategoryUiItem,
    val type: ValueHolder<ProfileSection>,
    val event: AnalyticsEvent,
)
