package unnamed

/** The text appearances of a label and its highlighted value (the bet-options bar's stake). */
typealias HighlightIds = R.style
