/*
 * Pairs the selected and unselected My Bets color tokens as one toggle resource.
 */
package unnamed

class MyBetsTabDestination : ToggleResourcePair(
    selectedResource = ColorTokens2.myBetsSelected,
    unselectedResource = ColorTokens2.myBetsUnselected
)
