package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * The terms screen's in-store row: whether the player is in a store (the store-presence SDK's
 * status), and the check-connection link shown while not.
 */
@Stable
class BigWinnabilityInStoreItemState(
    val onCheckStatusClicked: () -> Unit,
) {
    val isVisible: MutableState<Boolean> = mutableStateOf(false)

    val icon: Int get() = R.drawable.big_winnability_in_store

    val text: Int get() = if (isVisible.value) R.string.bigWinnability_screen_in_store else R.string.bigWinnability_screen_not_in_store

    val color: Color
        @Composable get() = if (isVisible.value) getAppColors().successBackground else getAppColors().backgroundSecondary
}
