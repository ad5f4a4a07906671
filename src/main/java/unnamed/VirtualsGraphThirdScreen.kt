/*
 * Binds the navigator's showCompetitionDialog to a navigation destination, passing only the
 * back-stack entry.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

/**
 * Makes the same call as HomeGraphSecondScreen, so changes to that navigator method affect both
 * destinations.
 */
class VirtualsGraphThirdScreen(
  private val navigator: SportsNavigator
) : Function4<@JvmWildcard AnimatedVisibilityScope, @JvmWildcard NavBackStackEntry, @JvmWildcard Composer, @JvmWildcard Int, @JvmWildcard Unit> {
  @Composable
  public operator fun invoke(
    scope: AnimatedVisibilityScope,
    it: NavBackStackEntry,
  ) {
    navigator.showCompetitionDialog(it)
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
