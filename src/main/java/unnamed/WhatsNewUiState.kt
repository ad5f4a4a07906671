package unnamed

/** The what's-new popup while it shows [item]. */
data class WhatsNewUiState(val item: WhatsNewItem)
