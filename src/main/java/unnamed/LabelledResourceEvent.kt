package unnamed

/**
 * The columns tab's selected and unselected icons; the class takes no arguments.
 */
class LabelledResourceEvent : ToggleResourcePair(
    selectedResource = R.drawable.kino_tab_columns_selected,
    unselectedResource = R.drawable.kino_tab_columns_unselected
)
