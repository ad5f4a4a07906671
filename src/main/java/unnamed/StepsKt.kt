/*
 * Draws a vertical list of onboarding-style steps under a header that shows the store's status.
 * StepsInfo observes two LiveData sources, the step items and the store data, and passes them to
 * Steps. Steps builds a LazyColumn and, depending on each row's position, draws either HeaderStep
 * or a Step card with different action and compaction settings. Each Step card colours itself from
 * its type's resources and whether it is enabled, then shows either a StepButton or a
 * StepRightImage. Clicks go back to the view model through the callback that StepsInfo supplies.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.*
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.lobby.stepsinfo.StepsInfoViewModel

/**
 * Shows the store status icon and text in a row, then a fixed info line below it. The same
 * modifier is applied to both the row and the info text, so any size or padding a caller passes
 * affects both.
 */
@Composable
fun HeaderStep(
    modifier: Modifier = Modifier,
    storeState: StoreDataState?
) {
    // The top gap is given as 36.sp and converted to dp through LocalDensity, so it grows with the
    // user's font scale, unlike a plain dp value.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = with(LocalDensity.current) { 36.sp.toDp() }),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size6)
    ) {
        Image(
            painter = painterResource(getStoreStatusIcon(storeState)),
            contentDescription = null,
            modifier = Modifier.padding(Dimensions.size6)
        )

        Text(
            text = getStoreStatusText(storeState),
            color = getAppColors().headerText,
            fontSize = nonScaledSp(14.sp),
            style = MaterialTheme.typography.body1
        )
    }

    Spacer(Modifier.height(Dimensions.size2))

    Text(
        text = stringResource(R.string.stepsHeaderInfo),
        modifier = modifier
            .fillMaxWidth(),
        color = getAppColors().subtitleText,
        fontSize = nonScaledSp(14.sp),
        style = MaterialTheme.typography.body2
    )
}

//Draw Step item from StepUi model
@Composable
private fun Step(
    modifier: Modifier = Modifier,
    step: StepUiItem,
    onStepClick: (StepUiItem) -> Unit,
    showAction: Boolean,
    compact: Boolean
) {

    val modifierPadding = modifier.fillMaxWidth()
    Text(
        text = stringResource(step.type.titleRes),
        modifier = modifierPadding,
        fontSize = nonScaledSp(14.sp),
        color = getAppColors().subtitleText,
        style = MaterialTheme.typography.subtitle1
    )
    Spacer(Modifier.height(Dimensions.size2))

    val colorRes = when {
        step.enabled -> colorResource(step.type.activeColorRes)
        else -> colorResource(step.type.inactiveColorRes)
    }

    val bgColorRes = when {
        step.enabled -> colorResource(step.type.backgroundColorRes ?: ColorPalette.stepAccent)
        else -> colorResource(ColorPalette.stepDisabledBackground)
    }

    // The background colour animates whenever the enabled flag or the colour resource changes, so
    // toggling a step fades its card rather than switching it at once.
    val bgColor by animateColorAsState(bgColorRes)

    Row(
        modifier = modifierPadding
            .background(
                color = bgColor,
                shape = RoundedCornerShape(Dimensions.size2)
            )
            .animateContentSize()
            .padding(Dimensions.size2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge is drawn only when the type has a badge icon. Its circle uses the active or
        // inactive colour, and its padding is smaller in compact mode (size2 instead of size4).
        step.type.badgeIconRes?.let {
            Image(
                painter = painterResource(it),
                modifier = Modifier
                    .fillMaxHeight(0.1f)
                    .background(
                        color = animateColorAsState(colorRes).value,
                        shape = CircleShape
                    )
                    .padding(if (compact) Dimensions.size2 else Dimensions.size4)
                    .aspectRatio(1f),
                contentDescription = null
            )
        }

        Text(
            text = stringResource(step.type.subtitleRes),
            modifier = modifier
                .weight(1f)
                .padding(horizontal = Dimensions.size32),
            color = getAppColors().subtitleText,
            fontSize = nonScaledSp(14.sp),
            style = MaterialTheme.typography.body2
        )

        // When actions are shown, a disabled step that has button text gets a button. Otherwise
        // the right icon is drawn, but only if the type defines an active right icon, even though
        // StepRightImage then picks the inactive icon for a disabled step.
        if (showAction) {
            if (!step.enabled && step.type.buttonTextRes != null) {
                StepButton(step, onStepClick)
            } else if (step.type.activeRightIconRes != null) {
                StepRightImage(step)
            }
        }
    }

}


@Composable
private fun StepButton(step: StepUiItem, onStepClick: (StepUiItem) -> Unit) = FilledButton(
    label = stringResource(step.type.buttonTextRes ?: R.string.stepButtonDefault),
    onClicked = { onStepClick(step) },
    fontSize = nonScaledSp(14.sp),
    containerColor = colorResource(step.type.buttonColorRes ?: ColorPalette.stepAccent)
)


@Composable
private fun StepRightImage(step: StepUiItem) {
    // Picks the icon and tint from the enabled flag: the active icon with stepIconActive when
    // enabled, otherwise the inactive icon with stepIconInactive.
    val (icon, color) = when {
        step.enabled -> Pair(step.type.activeRightIconRes, ColorPalette.stepIconActive)
        else -> Pair(step.type.inactiveRightIconRes, ColorPalette.stepIconInactive)
    }
    Image(
        painter = painterResource(icon ?: 0),
        modifier = Modifier
            .fillMaxHeight(0.1f)
            .padding(Dimensions.size2)
            .aspectRatio(1f),
        colorFilter = ColorFilter.tint(colorResource(color)),
        contentDescription = null
    )
}


/**
 * Keys come from the step type's ordinal, so LazyColumn needs every item in the list to have a
 * different type. Two items of the same type would give duplicate keys.
 */
@Composable
private fun Steps(
    storeState: StoreDataState? = null,
    list: List<StepUiItem>,
    onStepClick: (StepUiItem) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(
            start = 0.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = Dimensions.size32
        ),
        verticalArrangement = Arrangement.spacedBy(
            Dimensions.size32
        )
    ) {

        // Items are keyed by the ordinal of their step type
        itemsIndexed(
            items = list,
            key = { _, item -> item.type.ordinal }
        ) { index, item ->
            when (index) {
                // Position 0 draws the header in place of the first item, so that item's own step
                // content is never shown.
                0 -> HeaderStep(storeState = storeState)
                // Position 3 is drawn compact with no button or right icon.
                3 ->
                    Step(
                        step = item.copy(),
                        onStepClick = onStepClick,
                        showAction = false,
                        compact = true
                    )

                // Position 4 shows its action and uses the larger badge padding. All other
                // positions show actions and stay compact.
                4 -> Step(
                    step = item.copy(),
                    onStepClick = onStepClick,
                    showAction = true,
                    compact = false
                )

                else -> Step(
                    step = item.copy(),
                    onStepClick = onStepClick,
                    showAction = true,
                    compact = true
                )
            }
        }
    }
}

/**
 * Wires both view models into Steps and routes step clicks to onItemClick.
 */
@Composable
fun StepsInfo(
    stepsInfoViewModel: StepsInfoViewModel,
    dashboardGeneralViewModel: DashboardGeneralViewModel,
) {

    val stepsState = stepsInfoViewModel.stepItems.observeAsState()
    val storeDataState = dashboardGeneralViewModel.getStore().observeAsState()

    // Until stepItems emits a non-null list, nothing is drawn. The store state may still be null,
    // and it is passed on as is to the header.
    val list = stepsState.value ?: return
    val storeState = storeDataState.value
    Steps(
        storeState = storeState,
        list = list,
        onStepClick = stepsInfoViewModel::onItemClick
    )
}
