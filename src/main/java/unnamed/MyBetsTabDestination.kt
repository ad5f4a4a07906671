package unnamed

/**
 * Pairs the selected and unselected tab icons and holds no state of its own.
 */
class MyBetsTabDestination : ToggleResourcePair(
    selectedIcon = ColorTokens2.myBetsSelected,
    unselectedIcon = ColorTokens2.myBetsUnselected
)
