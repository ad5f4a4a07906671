package unnamed

/** One image of a mission card: the picture, and whether it is ticked (its game has a barcode). */
data class ImageState(val image: ComposableModifierContent, val selected: Boolean)
