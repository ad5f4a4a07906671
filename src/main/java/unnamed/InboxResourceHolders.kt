package unnamed

/** Colour resource ids (the inbox's read and unread marks), under the holder name the code reads. */
typealias ColorResources = R.color

/** Drawable resource ids of the inbox items. */
typealias InboxResources = R.drawable
