/*
 * A factory object that wraps the given View in a new EmojiViewHelperImpl on each call.
 */
package unnamed

import android.view.View

internal object EmojiViewConstructor : UnaryFunction<View, EmojiViewHelperImpl> {
  override fun invoke(p: View): EmojiViewHelperImpl {
    return EmojiViewHelperImpl(p)
  }
}
