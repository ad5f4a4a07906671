/*
 * Holds the loyalty draws screen state as Compose MutableState fields, so writes to a field notify
 * observers without copying the data class.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Brush

/**
 * Each field starts as an empty list, a null id or a default details state, and tierGradient
 * starts with a null key and the default tier colour at both gradient stops.
 */
data class LoyaltyDrawsUiState(
    val drawSections: MutableState<List<List<DrawSection>>> = mutableStateOf(emptyList<List<DrawSection>>()),
    val navigateToDrawDetailsFromDeeplink: MutableState<Pair<LoyaltyDrawUiItem, Boolean>?> = mutableStateOf(null),
    val inactiveDrawId: MutableState<String?> = mutableStateOf(null),
    val activeDrawId: MutableState<String?> = mutableStateOf(null),
    val inactiveDrawDetails: MutableState<InactiveDrawDetailsUiState> = mutableStateOf(InactiveDrawDetailsUiState()),
    val activeDrawDetails: MutableState<LoyaltyActiveDrawDetailsUiState> = mutableStateOf(LoyaltyActiveDrawDetailsUiState()),
    val tierGradient: MutableState<Pair<String?, Brush>> = mutableStateOf(Pair(null, Brush.verticalGradient(listOf(ColorPalette.defaultTierColor(), ColorPalette.defaultTierColor())))),
)
