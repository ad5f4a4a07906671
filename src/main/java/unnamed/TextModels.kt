package unnamed

/** A text from a string resource: the code's other name for [StringResTextBuilder]. */
typealias StringResourceText = StringResTextBuilder
