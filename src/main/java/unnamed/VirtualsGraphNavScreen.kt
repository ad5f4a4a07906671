/*
 * Binds the navigator's sportScreen to a navigation destination, passing the back-stack entry and
 * a padding value captured at construction.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * No visibility callback is held, so showing this destination changes no visibility state.
 */
class VirtualsGraphNavScreen(
  private val navigator: SportsNavigator,
  private val padding: Float
) : Function4<@JvmWildcard AnimatedVisibilityScope, @JvmWildcard NavBackStackEntry, @JvmWildcard Composer, @JvmWildcard Int, @JvmWildcard Unit> {
  @Composable
  public operator fun invoke(
    scope: AnimatedVisibilityScope,
    it: NavBackStackEntry,
  ) {
    navigator.sportScreen(it, padding)
  }

  /**
   * The Function4 form delegates to the overload above with the scope and entry.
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
