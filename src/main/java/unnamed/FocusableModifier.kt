/*
 * Builds one Compose modifier chain that attaches a focus requester, reports focus changes to a
 * callback and then makes the element focusable, applied in that order.
 */
package unnamed

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged

/**
 * The callback sits before focusable, so it sees the focus state of the focus target that
 * focusable adds.
 */
fun Modifier.focusableWithFocusChanged(
    enabled: Boolean,
    focusRequester: FocusRequester,
    interactionSource: MutableInteractionSource?,
    onFocusChanged: (FocusState) -> Unit,
) = this
    .focusRequester(focusRequester)
    .onFocusChanged(onFocusChanged)
    .focusable(enabled = enabled, interactionSource = interactionSource)
