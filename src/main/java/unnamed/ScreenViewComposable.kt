package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Shows the screen content for a back stack entry, followed by the screen view effect for that entry. */
public class ScreenViewComposable(
    private val content: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit,
) {
    /**
     * The caller's animated visibility scope becomes the receiver of the content lambda.
     */
    @Composable
    public fun ScreenContent(
        animatedVisibilityScope: AnimatedVisibilityScope,
        entry: NavBackStackEntry,
    ) {
        content(animatedVisibilityScope, entry)
        ScreenViewSafeDisposableEffect(entry)
    }
}
