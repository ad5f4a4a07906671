/*
 * Default placeholder fade: ignores the segment and always returns tween().
 */
package unnamed

import androidx.compose.runtime.Composable

internal val PlaceholderFadeSpec: @Composable (Transition.Segment<Boolean>) -> AnimationSpec<Float> =
    { _ -> tween() }
