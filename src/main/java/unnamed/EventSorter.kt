package unnamed

class EventSorter() {



    /**
     * Without a comparator the input list itself is returned. With one, sortedWith builds a new
     * stable-sorted list.
     */
    fun sortEvents(
        events: List<EventUiModel>,
        comparator: Comparator<in EventUiModel>? = null
    ): List<EventUiModel> {
        // If we have a custom comparator, use it
        return if (comparator != null) {
            events.sortedWith(comparator)
        } else {
            // Otherwise keep the original order
            events
        }
    }
}
