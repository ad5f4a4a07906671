/*
 * Registers the FireblazePlayDrawsRoute destination, which shows ScreenContent for its back-stack
 * entry.
 */
package unnamed

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.content() {
    composable<FireblazePlayDrawsRoute> {
        ScreenContent(navBackStackEntry = it)
    }
}
