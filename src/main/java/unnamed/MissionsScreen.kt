/*
 * Renders a pull-to-refresh list of missions: a sticky header, then active mission cards, then a
 * toggle button, then inactive mission cards that appear only while the toggle is expanded.
 * MissionsScreen wraps MissionsContent in a refresh box that is driven by the loading flag and
 * refresh callback in uiState. MissionsContent builds the LazyColumn through two LazyListScope
 * extensions, which share the same card and empty-state rendering and key each card by its label.
 * The expanded flag lives in saveable state inside MissionsContent; the button flips it and passes
 * the state from before the click to uiState.onInactiveMissionsClicked.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.ComponentStyle as Mission

@Composable
fun MissionsScreen(uiState: MissionsUiState) {
    // The refresh indicator shows while uiState.isLoading is true, and pulling the list calls
    // uiState.onPullToRefresh.
    AdvancedPullToRefreshBox(
        isRefreshing = uiState.isLoading,
        onRefresh = uiState.onPullToRefresh,
        content = {
            val onInactiveMissionsClicked: (Boolean) -> Unit = { uiState.onInactiveMissionsClicked(it) }
            MissionsContent(uiState, onInactiveMissionsClicked)
        },
    )
}

/**
 * A null list adds nothing, so neither cards nor the empty message appear, while an empty list
 * adds a single empty-state item.
 */
private fun LazyListScope.addActiveMissions(
    missions: List<Mission>?,
    isUserBanned: State<Boolean>,
    onShowBarcodesButtonClicked: (Label: String) -> Unit,
) {
    missions?.let { safeMissions ->
        if (safeMissions.isEmpty()) {
            item { MissionsEmptyContent(R.string.missions_no_active_missions) }
            // Returning from the extension function also leaves the let block, so no card items
            // are added after the empty message.
            return@addActiveMissions
        }
        // LazyColumn keys must be unique across the whole list, so a label repeated here, or also
        // present among the inactive missions while they are expanded, would clash. Each card
        // reads isUserBanned.value during its own composition, so a ban change recomposes the
        // cards.
        items(
            items = safeMissions,
            key = { item -> item.label },
        ) { item ->
            MissionCard(
                borderColors = item.borderColors,
                content = { item.Draw(isUserBanned.value) },
                onShowBarcodesButtonClicked = { onShowBarcodesButtonClicked(item.label) },
            )
        }
    }
}

private fun LazyListScope.addInactiveMissions(
    inactiveMissions: State<List<Mission>>,
    isUserBanned: State<Boolean>,
    onShowBarcodesButtonClicked: (String) -> Unit,
) {
    // This reads inactiveMissions.value while the list content is being built, so a new list
    // rebuilds the set of inactive items.
    if (inactiveMissions.value.isEmpty()) {
        item { MissionsEmptyContent(R.string.missions_no_inactive_missions) }
        return
    }
    items(
        items = inactiveMissions.value,
        key = { item -> item.label },
    ) { item ->
        MissionCard(
            borderColors = item.borderColors,
            content = { item.Draw(isUserBanned.value) },
            onShowBarcodesButtonClicked = { onShowBarcodesButtonClicked(item.label) },
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun MissionsContent(
    uiState: MissionsUiState,
    onInactiveMissionsClicked: (Boolean) -> Unit,
) {
    // rememberSaveable keeps the expanded choice across configuration changes, and it starts
    // collapsed.
    val showInactiveMissions = rememberSaveable { mutableStateOf(false) }
    val listState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(
            start = Dimensions.size32,
            top = Dimensions.size2,
            end = Dimensions.size32,
            bottom = Dimensions.size80Alt,
        ),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
    ) {
        // stickyHeader is the experimental API that the opt-in above covers, and it keeps the
        // header pinned while cards scroll under it.
        stickyHeader { MissionsHeader() }
        addActiveMissions(
            uiState.activeMissions,
            uiState.isUserBanned,
            uiState.onShowBarcodesButtonClicked
        )
        item {
            // isExpanded is the value from before the click. For example, tapping while collapsed
            // sets the state to true, but the callback receives false.
            MissionsInactiveButton(showInactiveMissions.value) { isExpanded ->
                showInactiveMissions.value = !showInactiveMissions.value
                onInactiveMissionsClicked.invoke(isExpanded)
            }
        }
        // Inactive items are added only while expanded, so collapsing removes them from the list
        // entirely.
        if (showInactiveMissions.value) {
            addInactiveMissions(
                inactiveMissions = uiState.inactiveMissions,
                isUserBanned = uiState.isUserBanned,
                onShowBarcodesButtonClicked = uiState.onShowBarcodesButtonClicked
            )
        }
    }
}

@Composable
private fun MissionsEmptyContent(showEmptyState: Int) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = Dimensions.emptyStateVerticalPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(showEmptyState),
            color = ColorPalette.color2(),
            fontSize = nonScaledSp(14.sp),
        )
    }
}

@Composable
private fun MissionsInactiveButton(isExpanded: Boolean, onClicked: (Boolean) -> Unit) {
    // The target is 180 degrees when expanded, which flips the chevron to point up, and 0 degrees
    // when collapsed.
    val targetRotation = remember(isExpanded) { if (isExpanded) 180f else 0f }
    // A new target starts from the current angle, so tapping again mid-animation reverses it
    // smoothly over 300 ms.
    val rotation by animateFloatAsState(
        targetValue = targetRotation,
        animationSpec = tween(
            durationMillis = 300
        ),
        label = "",
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimensions.size2)
            .border(1.dp, ColorPalette.color2(), RoundedCornerShape(Dimensions.size2))
            .clip(RoundedCornerShape(Dimensions.size2))
            // Reports the expanded state from before the click.
            .clickable { onClicked.invoke(isExpanded) }
            .padding(horizontal = Dimensions.buttonHorizontalPadding, vertical = Dimensions.size32),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.missions_inactive_missions),
            color = ColorPalette.color2(),
            fontSize = nonScaledSp(18.sp),
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(Modifier.width(Dimensions.size32))
        Icon(
            painter = painterResource(R.drawable.ic_chevron_down),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer { rotationZ = rotation },
            tint = ColorPalette.color2(),
        )
    }
}
