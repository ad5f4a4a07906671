package unnamed

/** The number cell of a paytable row: the count of matches, its background and text colours. */
class PaytableNumberUiItem(
    val number: String,
    val backgroundColor: UiColor?,
    val textColor: Long,
)
