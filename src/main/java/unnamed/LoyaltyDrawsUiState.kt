package unnamed

data class LoyaltyDrawsUiState(
    val drawSections: c23<List<List<DrawSection>>> = ZK4.k(emptyList<List<DrawSection>>(), null, 2, null),
    val navigateToDrawDetailsFromDeeplink: c23<Pair<LoyaltyDrawUiItem, Boolean>?> = ZK4.k(null, null, 2, null),
    val inactiveDrawId: c23<String?> = ZK4.k(null, null, 2, null),
    val activeDrawId: c23<String?> = ZK4.k(null, null, 2, null),
    val inactiveDrawDetails: c23<InactiveDrawDetailsUiState> = ZK4.k(InactiveDrawDetailsUiState(), null, 2, null),
    val activeDrawDetails: c23<LoyaltyActiveDrawDetailsUiState> = ZK4.k(LoyaltyActiveDrawDetailsUiState(), null, 2, null),
    val tierGradient: c23<Pair<String?, vM>> = ZK4.k(Pair(null, vM.a.o(vM.b, listOf(k60.i(ColorPalette.defaultTierColor()), k60.i(ColorPalette.defaultTierColor())), 0F, 0F, 0, 14, null)), null, 2, null),
)
