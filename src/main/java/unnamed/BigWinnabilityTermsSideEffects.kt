/*
 * Groups three navigation side effects, each in its own NavigationState that defaults to a newly
 * built one.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavOptions

data class BigWinnabilityTermsSideEffects(
    val navigateToScreen: NavigationState<Triple<Int, Bundle, NavOptions?>> = NavigationState(),
    val navigateToTerms: NavigationState<Int> = NavigationState(),
    val showAlertDialog: NavigationState<Int> = NavigationState(),
)
