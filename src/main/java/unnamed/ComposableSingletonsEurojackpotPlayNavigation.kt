/*
 * Holds two cached composable lambdas for the Eurojackpot play screen's top bar. lambda1 draws the
 * play title and ignores its Color argument. lambda2 builds a left top bar from lambda1, a
 * horizontally padded modifier, the dismiss icon and the dismiss callback it receives. Each lambda
 * runs its body unless its change flags show nothing changed and the composer is skipping.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsEurojackpotPlayNavigation {
  val lambda1: Function3<Color, Composer, Int, Unit> =
      composableLambdaInstance(
          698705863, false,
          { _: Color, composer: Composer, changed: Int ->
            if ((changed and 0b10001) != 0b10000 || !composer.skipping) {
              // Runs unless changed masked with 0b10001 equals 0b10000 while the composer is
              // skipping.
              EurojackpotTitle(R.string.playTitle, composer, 0)
            } else composer.skipToGroupEnd()
          }) as Function3<Color, Composer, Int, Unit>

  val lambda2: Function3<() -> Unit, Composer, Int, Unit> =
      composableLambdaInstance(
          1328574551, false,
          { dismiss: () -> Unit, composer: Composer, changed: Int ->
            var dirty = changed
            // When the caller left the dismiss bits unset, they are filled from whether the
            // composer saw a new dismiss instance.
            if ((changed and 0b0110) == 0) {
              dirty = dirty or (if (composer.changedInstance(dismiss)) 0b0100 else 0b0010)
            }
            if ((dirty and 0b10011) != 0b10010 || !composer.skipping) {
              val headerTitle = lambda1
              val contentModifier = Modifier
              // Shifting dirty left by 18 moves the dismiss flags into the slot masked by
              // 0x380000, for example 0b0100 becomes 0x100000, and the constant 0x6006 is added
              // on.
              leftTopBar(
                  headerTitle, contentModifier.padding(horizontal = Dimensions.size128), null,
                  R.drawable.dismissIcon, false, null, dismiss,
                  composer, ((dirty shl 18) and 0x380000) or 0x6006, 36)
            } else composer.skipToGroupEnd()
          }) as Function3<() -> Unit, Composer, Int, Unit>
}
