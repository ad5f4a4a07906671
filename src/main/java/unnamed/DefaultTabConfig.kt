package unnamed

/**
 * A single shared instance whose fields are all Android resource ids, not resolved values.
 */
internal object DefaultTabConfig :
    IconLinkItem(
        icon = R.drawable.ic_default_tab,
        label = R.string.default_tab_label,
        labelColor = R.color.default_tab_label,
        arrow = R.string.default_tab_arrow,
    )
