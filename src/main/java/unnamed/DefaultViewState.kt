/*
 * Gives BaseViewState visible content plus the default background color, animation and component
 * defaults.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class DefaultViewState : BaseViewState(
    isContentVisible = mutableStateOf(true),
    backgroundColor = ColorTokens.background,
    animation = ResourceIds.message,
    componentDefaults = ComponentDefaults.defaultValue
)
