/*
 * A modal sheet whose visibility is a saveable boolean. An event from NavigationState sets it, and
 * dismissal clears it. While it is set, the sheet shows the title above the caller's content,
 * which receives a LazyListState created inside the sheet.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/** How a bottom sheet opens. */
enum class SheetStyle(val skipPartiallyExpanded: Boolean) {
    /**
     * The only style. With skipPartiallyExpanded true, the sheet opens fully with no half-expanded
     * stop.
     */
    Default(true),
}

/**
 * A bottom sheet with [title] over a lazy list ([content] gets its state), opened each time
 * [isAppearing] receives an event and closed by the user.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun navigationLazyBottomSheet(
    isAppearing: NavigationState<kotlin.Unit>,
    title: String,
    style: SheetStyle,
    content: @Composable (LazyListState) -> kotlin.Unit,
) {
    // rememberSaveable keeps the sheet open across a configuration change, unlike a plain
    // remember.
    var visible by rememberSaveable { mutableStateOf(false) }
    isAppearing.ObserveNavigation { visible = true }
    // Returning early keeps the sheet and its remembered state out of the composition while it is
    // closed.
    if (!visible) return
    ModalBottomSheet(
        onDismissRequest = { visible = false },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = style.skipPartiallyExpanded),
    ) {
        Column {
            Text(
                text = title,
                color = appColors.textPrimary,
                style = AppTheme.typography.title,
                modifier = Modifier.padding(Dimensions.contentPadding),
            )
            // Remembered within the sheet, so the list starts at the top each time the sheet
            // opens.
            content(rememberLazyListState())
        }
    }
}
