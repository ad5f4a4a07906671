/*
 * Holds two cached composable lambdas: one draws the dismiss icon, the other shows the QR code
 * dialog screen with fixed sample text.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
internal object QRCodeDialogComposableSingletons {
  val lambda1: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -481811336, false,
          { composer: Composer, changed: Int ->
            if ((changed and 0b0011) != 2 || !composer.skipping) {
              Icon(painterResource(R.drawable.dismissIcon, composer, 0), null, null, 0L, composer, 0b00110000, 0b00001100)
            } else composer.skipToGroupEnd()
          }) as Function2<Composer, Int, Unit>

  private val lambda2: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -301330912, false,
          { composer: Composer, changed: Int ->
            if ((changed and 0b0011) != 2 || !composer.skipping) {
              // The dismiss callback is empty, so nothing happens when dismissing from this
              // instance.
              QRCodeDialogScreen("1234567890", "QR Code", {}, null, composer, 0b110110110, 0b1000)
            } else composer.skipToGroupEnd()
          }) as Function2<Composer, Int, Unit>
}
