package unnamed

/**
 * This is a single shared instance, so every use gets the same text, icons and tag.
 */
object DefaultSortOption : IconLinkItem(
    text = ColorTokens2.defaultSortText,
    trailingIcon = ResourceIds.defaultSortTrailingIcon,
    tag = AmountColors.defaultSortTag,
    icon = ResourceIds.defaultSortIcon
)
