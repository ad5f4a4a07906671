/*
 * Adapts a navigation destination into a four-argument function that reports visibility as false
 * and then calls the navigator's SearchScreen, which takes nothing from the back-stack entry.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class AllGraphEndScreen(
  private val onVisibilityChanged: (Boolean) -> Unit,
  private val navigator: SportsNavigator
) : Function4<@JvmWildcard AnimatedVisibilityScope, @JvmWildcard NavBackStackEntry, @JvmWildcard Composer, @JvmWildcard Int, @JvmWildcard Unit> {
  @Composable
  public operator fun invoke(
    scope: AnimatedVisibilityScope,
    it: NavBackStackEntry,
  ) {
    // This runs before SearchScreen on every invocation, so the caller sees false whenever this
    // destination's content runs.
    onVisibilityChanged(false)
    navigator.SearchScreen()
  }

  /**
   * Function4 entry point; passes the scope and entry on to the two-argument invoke.
   */
  public override operator fun invoke(
    p1: AnimatedVisibilityScope,
    p2: NavBackStackEntry,
    p3: Composer,
    p4: Int,
  ) {
    invoke(p1, p2)
  }
}
