package unnamed

/**
 * List item keyed by its DrawDay, with title and subtitle as display text.
 */
internal data class DayDurationModel(
    override val key: DrawDay,
    val title: String,
    val subtitle: String,
) : KeyedItem<DrawDay>
