/*
 * Binds the navigator's WebViewScreen to a navigation destination, passing the back-stack entry
 * together with a padding value that stays fixed for the life of the instance.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * There is no visibility callback here, so showing this destination changes no visibility state.
 */
class HomeGraphEighthScreen(
  private val navigator: SportsNavigator,
  private val padding: Float
) : Function4<@JvmWildcard AnimatedVisibilityScope, @JvmWildcard NavBackStackEntry, @JvmWildcard Composer, @JvmWildcard Int, @JvmWildcard Unit> {
  @Composable
  public operator fun invoke(
    scope: AnimatedVisibilityScope,
    it: NavBackStackEntry,
  ) {
    navigator.WebViewScreen(it, padding)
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
