/*
 * Binds the navigator's eventScreen to a navigation destination, passing the back-stack entry, a
 * fixed padding value and a Boolean provider.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * isEnabled is never read in this class; the provider object itself is handed to eventScreen, so
 * any value it yields is obtained there and not at construction.
 */
class VirtualsGraphFourthScreen(
  private val navigator: SportsNavigator,
  private val padding: Float,
  private val isEnabled: ValueProvider2<Boolean>
) : Function4<@JvmWildcard AnimatedVisibilityScope, @JvmWildcard NavBackStackEntry, @JvmWildcard Composer, @JvmWildcard Int, @JvmWildcard Unit> {
  @Composable
  public operator fun invoke(
    scope: AnimatedVisibilityScope,
    it: NavBackStackEntry,
  ) {
    navigator.eventScreen(it, padding, isEnabled)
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
