/*
 * Holds splash screen state: the banner list sits in Compose state so updates recompose, plus
 * click callbacks.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class SplashUiState(
    val promosScreens: MutableState<List<SplashBanner>> = mutableStateOf(listOf()),
    val onPromosBannerClicked: (String, Int) -> Unit,
    val onPromosOkClicked: () -> Unit
)
