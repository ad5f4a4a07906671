package unnamed

/** A text the UI resolves in composition: the code's other names for [LabelResolver]. */
typealias StringBuilderUiModel = LabelResolver

/** A text from a string resource: the code's other names for [StringResTextBuilder]. */
typealias ResourceText = StringResTextBuilder
typealias ResourceText2 = StringResTextBuilder
typealias StringResourceText = StringResTextBuilder
