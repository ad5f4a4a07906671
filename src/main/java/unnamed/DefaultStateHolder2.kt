/*
 * A BaseViewState preset that starts enabled through observable Compose state and uses the default
 * container color, elevation and shape.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class DefaultStateHolder2 : BaseViewState(
    disabled = mutableStateOf(false),
    containerColor = ColorTokens2.defaultContainerColor,
    elevation = ResourceIds.defaultElevation,
    shape = ComponentDefaults.defaultValue(),
)
