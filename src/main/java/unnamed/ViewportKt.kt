package unnamed

/**
 * Size of the visible area along the main axis of the layout's orientation.
 */
internal fun ViewportSize.singleAxisViewportSize() =
	if (orientation === Orientation.Vertical) viewportSize.height else viewportSize.width

/**
 * Returns the height for Vertical and the width for any other orientation.
 */
internal fun ViewportBounds.getOrientedSize(orientation: Orientation) =
	if (orientation === Orientation.Vertical) size.height else size.width

/**
 * Vertical reads the y offset; any other orientation reads x.
 */
internal fun ViewportBounds.getAxisOffset(orientation: Orientation) =
	if (orientation === Orientation.Vertical) offset.y else offset.x
