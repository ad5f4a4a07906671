/*
 * Reports visibility as true and then renders the navigator's StaticPageScreen from the back-stack
 * entry and a padding value fixed at construction.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * The padding is captured once here, so every invocation uses the same value until a new instance
 * is built.
 */
class AllGraphStartScreen(
  private val onVisibilityChanged: (Boolean) -> Unit,
  private val navigator: SportsNavigator,
  private val padding: Float
) : Function4<@JvmWildcard AnimatedVisibilityScope, @JvmWildcard NavBackStackEntry, @JvmWildcard Composer, @JvmWildcard Int, @JvmWildcard Unit> {
  @Composable
  public operator fun invoke(
    scope: AnimatedVisibilityScope,
    it: NavBackStackEntry,
  ) {
    // Set before the screen call so visibility is true by the time StaticPageScreen runs.
    onVisibilityChanged(true)
    navigator.StaticPageScreen(it, padding)
  }

  /**
   * Forwards the scope and entry to the two-argument overload.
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
