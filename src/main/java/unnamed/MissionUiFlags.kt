package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * A mission item's button flags (ComponentStyle.buttonUiState), as MissionMapper and
 * MissionItemMapper build them: the stroke text (or icon) resource, whether the check icon and the
 * lock image show, and whether the mission is a consent one (MissionItemMapper passes
 * isConsentType in fourth place).
 */
class MissionUiFlags(
    val _strokeText: MutableIntState,
    val _showCheckwithIcon: MutableState<Boolean>,
    val _showLockImage: MutableState<Boolean>,
    val isConsentType: Boolean,
)
