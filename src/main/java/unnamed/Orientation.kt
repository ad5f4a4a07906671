package unnamed

/**
 * Two constants that name the vertical and horizontal axes.
 */
enum class Orientation { Vertical, Horizontal }
