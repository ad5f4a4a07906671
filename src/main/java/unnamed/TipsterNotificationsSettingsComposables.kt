/*
 * Lays out the tipster notification settings screen as a message, a search field, and a lazy list
 * of followed members. The search field shows state.searchText and reports edits through
 * onTextChanged. The public composable only hands state and callbacks down through private
 * helpers. The list body reads state.following once and emits either a header item or an
 * empty-state message. It then adds one member row and divider per entry, each wired to
 * onSelectedMember and onNotifyClicked.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun TipsterNotificationsSettingsScreen(
    state: TipsterNotificationsSettingsUiState,
    onTextChanged: (String) -> Unit,
    onSelectedMember: (member: String) -> Unit,
    onNotifyClicked: (member: FollowerMember) -> Unit,
) {
    TipsterNotificationsSettingsContent(
        state,
        onTextChanged,
        onSelectedMember,
        onNotifyClicked,
    )
}

@Composable
private fun TipsterNotificationsSettingsContent(
    state: TipsterNotificationsSettingsUiState,
    onTextChanged: (String) -> Unit,
    onSelectedMember: (member: String) -> Unit,
    onNotifyClicked: (member: FollowerMember) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The padding leaves out the bottom, so the gap below the message comes from the text
        // field's own all-side padding.
        TipsterMessage(
            text = stringResource(ResourceIds.ps),
            modifier = Modifier.padding(start = Dimensions.size2, top = Dimensions.size2, end = Dimensions.size2),
        )
        TipsterTextField(
            modifier = Modifier.padding(all = Dimensions.size2),
            text = state.searchText,
            labelRes = ResourceIds.mq,
            onTextChanged = onTextChanged,
        )
        TipsterFollowingLists(
            state,
            onSelectedMember,
            onNotifyClicked,
        )
    }
}

@Composable
private fun TipsterFollowingLists(
    state: TipsterNotificationsSettingsUiState,
    onSelectedMember: (member: String) -> Unit,
    onNotifyClicked: (member: FollowerMember) -> Unit,
) {
    // spacedBy puts the same gap between every emitted item, so the header or empty message is
    // spaced from the first member just as rows are.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
        contentPadding = PaddingValues(vertical = Dimensions.size32),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
    ) {
        buildFollowingList(state, onSelectedMember, onNotifyClicked)
    }
}

private fun LazyListScope.buildFollowingList(
    state: TipsterNotificationsSettingsUiState,
    onSelectedMember: (member: String) -> Unit,
    onNotifyClicked: (member: FollowerMember) -> Unit,
) {
    // Read once so the emptiness check and the rows below work from the same list.
    val envelope = state.following.value

    // With members, a shared prebuilt lambda becomes the header item. With none, the empty message
    // shows and items() below adds nothing.
    if (envelope.isNotEmpty()) {
        item(
            content = TipsterNotificationsSettingsComposableLambdas.itemComposable,
        )
    } else {
        item {
            TipsterEmptyMessage(
                state.emptyMessage.value,
                modifier = Modifier.padding(horizontal = Dimensions.size2),
            )
        }
    }

    items(
        items = envelope,
    ) { itemValue ->
        TipsterMemberItem(itemValue, onSelectedMember, onNotifyClicked)
        // Every row gets its own divider, including the last one.
        HorizontalDivider(
            modifier = Modifier.padding(start = Dimensions.size8),
            thickness = 0.5.dp,
            color = ColorPalette.dividerColor(),
        )
    }
}
