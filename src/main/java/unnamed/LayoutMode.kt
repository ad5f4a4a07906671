package unnamed

/** The Kino boards: the 80 numbers, or the 10 columns. */
enum class LayoutMode { NORMAL, COLUMNS }
