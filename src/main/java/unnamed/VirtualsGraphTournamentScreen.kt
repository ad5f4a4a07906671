/*
 * Reads the tournamentName argument from the back-stack entry and passes it, with a padding value
 * captured at construction, to the navigator's VirtualsMatchdayDetailsScreen.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class VirtualsGraphTournamentScreen(
  private val navigator: SportsNavigator,
  private val padding: Float
) : Function4<@JvmWildcard AnimatedVisibilityScope, @JvmWildcard NavBackStackEntry, @JvmWildcard Composer, @JvmWildcard Int, @JvmWildcard Unit> {
  @Composable
  public operator fun invoke(
    scope: AnimatedVisibilityScope,
    it: NavBackStackEntry,
  ) {
    // If the entry has no arguments bundle or the key is absent, the safe call yields null and
    // orEmpty turns it into an empty string, so the navigator always gets a non-null String.
    val tournamentName = it.arguments?.getString("tournamentName").orEmpty()
    navigator.VirtualsMatchdayDetailsScreen(padding, tournamentName)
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
