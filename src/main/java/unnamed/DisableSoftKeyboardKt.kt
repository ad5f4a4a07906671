package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.InterceptPlatformTextInput
import androidx.compose.ui.platform.PlatformTextInputInterceptor
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.PlatformTextInputSession
import kotlinx.coroutines.awaitCancellation

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DisableSoftKeyboard(
  enabled: Boolean = true,
  content: @Composable () -> Unit
) {
  // Keyed on enabled, so a new interceptor capturing the new flag replaces the old one whenever it
  // changes.
  val interceptor = remember(enabled) {
    object : PlatformTextInputInterceptor {
      /**
       * Both branches suspend for good: awaitCancellation ends only by cancellation and
       * next.startInputMethod also returns Nothing.
       */
      override suspend fun interceptStartInputMethod(
        inputConnectionFactory: PlatformTextInputMethodRequest,
        next: PlatformTextInputSession
      ): Nothing {
        if (enabled) {
          // Don't forward the start input call at all, so that a software keyboard won't be shown.
          awaitCancellation()
        } else {
          // Forward to the next interceptor (ultimately the default will be called).
          next.startInputMethod(inputConnectionFactory)
        }
      }
    }
  }
  InterceptPlatformTextInput(interceptor, content)
}
