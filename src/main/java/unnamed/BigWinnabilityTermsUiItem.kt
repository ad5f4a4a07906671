/*
 * Holds a terms checkbox state and its callbacks. The composable color getter reads
 * userHasAcceptedTerms, so any composition that reads color recomposes on acceptance and switches
 * between the success and secondary backgrounds.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

@Stable
data class BigWinnabilityTermsUiItem(
    val userHasAcceptedTerms: MutableState<Boolean> = mutableStateOf(false),
    val onAcceptTermsChanged: (Boolean) -> Unit,
    val onTermsClicked: () -> Unit,
) {
    val color: Color
        @Composable get() = if (userHasAcceptedTerms.value)
            getAppColors().successBackground
        else
            getAppColors().backgroundSecondary
}
