/*
 * Adapts a navigation destination into a four-argument function that first reports visibility as
 * true and then calls the navigator's MyCouponsScreen with the current back-stack entry.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class AllGraphDetailScreen(
  private val onVisibilityChanged: (Boolean) -> Unit,
  private val navigator: SportsNavigator
) : Function4<@JvmWildcard AnimatedVisibilityScope, @JvmWildcard NavBackStackEntry, @JvmWildcard Composer, @JvmWildcard Int, @JvmWildcard Unit> {
  @Composable
  public operator fun invoke(
    scope: AnimatedVisibilityScope,
    it: NavBackStackEntry,
  ) {
    // The flag is sent before the navigator call each time this content runs, so the caller's
    // state is already true when the screen is drawn.
    onVisibilityChanged(true)
    navigator.MyCouponsScreen(it)
  }

  /**
   * Meets the Function4 contract by handing only the scope and entry to the two-argument overload
   * above.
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
