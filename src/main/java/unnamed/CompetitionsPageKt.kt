/*
 * Draws a list of regions, each with a checkbox, an optional flag, a name and an arrow that opens
 * a panel of its competitions. CompetitionsPage picks what to show from loadingState: nothing
 * while loading, an error message on error, and otherwise one DropDownRegion per entry in
 * regionTree.breadCrumbModels. DropDownRegion keeps whether its region is open, turns that into
 * the arrow's rotation for RegionRow, and lists the child entries through CompetitionRow. Every
 * click and check goes out by id to the callbacks given to CompetitionsPage; no selection is
 * stored here, since the checked values come from isSelected in the data.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter

/**
 * One region header with three separate click targets: the checkbox reports regionRecordId, the
 * flag and name area navigates with regionType, and the arrow opens or closes the panel. When
 * isRegionCheckingDisabled is true, all three are turned off and the flag, name and arrow shimmer.
 */
@Composable
private fun RegionRow(
    regionType: String,
    regionName: String,
    regionRecordId: String,
    alpha: Float,
    onRegionClick: (String) -> Unit,
    onRegionDropClick: () -> Unit,
    checked: Boolean,
    onRegionCheckedChange: (String) -> Unit,
    getRegionFlagUrl: (String) -> String,
    sportCompetitionTheme: SportCompetitionTheme,
    modifier: Modifier = Modifier,
    isRegionCheckingDisabled: Boolean
) {

    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox is turned off only by isRegionCheckingDisabled, so a region with an empty
        // regionType can still be checked.
        CommonCheckbox(
            checked = checked,
            onCheckedChange = { onRegionCheckedChange(regionRecordId) },
            isDisabled = isRegionCheckingDisabled,
            modifier = Modifier
                .padding(start = 12.dp, end = 8.dp)
                .then(checkboxModifier),
        )

        // This area is not clickable when regionType is empty, so a region whose id is "" cannot
        // open its region screen. weight(1f) gives this area all the leftover width, which keeps
        // the arrow at the right end.
        Row(
            modifier = Modifier
                .clickable(
                    enabled = !isRegionCheckingDisabled && regionType.isNotEmpty(),
                    onClick = {
                        onRegionClick(regionType)
                    }
                )
                .padding(vertical = 10.dp)
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No flag and no gap are drawn for an empty regionRecordId; the name then starts right
            // after the checkbox.
            if (regionRecordId.isNotEmpty()) {
                // Keyed on regionRecordId, so getRegionFlagUrl runs once per id and not on every
                // recomposition. A new id builds the URL again, but a new getRegionFlagUrl with
                // the same id does not.
                val flagUrl by remember(regionRecordId) { mutableStateOf(getRegionFlagUrl(regionRecordId)) }
                var flagEndPadding by remember { mutableIntStateOf(0) }
                AsyncImage(
                    model = flagUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = flagEndPadding.dp)
                        .shimmer(isRegionCheckingDisabled),
                    onState = { state ->
                        // Leave space before the name only once the flag has loaded
                        flagEndPadding = if (state is AsyncImagePainter.State.Success) 8 else 0
                    },
                )
            }

            // The name is kept to one line and cut with an ellipsis, so a long name cannot push
            // the arrow out of the row.
            Text(
                text = regionName,
                modifier = Modifier.shimmer(isRegionCheckingDisabled),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // This is the expand arrow, and it is the only way to toggle the panel. Its click area
        // includes the 12dp padding, so the target is larger than the 12dp-wide icon.
        Image(
            painter = painterResource(sportCompetitionTheme.regionIconResId),
            contentDescription = null,
            modifier = Modifier
                .clickable(
                    enabled = !isRegionCheckingDisabled,
                    onClick = onRegionDropClick
                )
                .padding(12.dp)
                .graphicsLayer {
                    // alpha is an angle in degrees. It goes from 0 when closed to 180 when open,
                    // so halfway through the animation (90) the arrow points sideways.
                    rotationZ = alpha
                }
                .width(12.dp)
                .shimmer(isRegionCheckingDisabled),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * One competition entry. A click anywhere on the row except the checkbox calls onCompetitionClick
 * with refRecordId and null, and the checkbox reports the same refRecordId.
 */
@Composable
private fun CompetitionRow(
    title: String,
    subtitle: String,
    refRecordId: String,
    shouldShowSimpleCompetitionTitle: Boolean,
    onCompetitionClick: (String, String?) -> Unit,
    checked: Boolean,
    onCompetitionCheckedChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isCompetitionCheckingDisabled: Boolean
) {

    // Title is split on the first " - ": "Europe - Cup A" shows as "Cup A", and a title without "
    // - " is shown whole. The value is remembered keyed on title, so it is worked out again
    // whenever the title changes.
    val competitionTitle = remember(title) { title.substringAfter(" - ") }

    // The click handler is added before the padding, so the padding is part of the touch area.
    Row(
        modifier = modifier
            .clickable(
                enabled = !isCompetitionCheckingDisabled,
                onClick = {
                    onCompetitionClick(refRecordId, null)
                }
            )
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        CommonCheckbox(
            checked = checked,
            onCheckedChange = { onCompetitionCheckedChange(refRecordId) },
            isDisabled = isCompetitionCheckingDisabled,
            modifier = checkboxModifier
        )

        // When shouldShowSimpleCompetitionTitle is true the full title is shown, otherwise the
        // shortened one. For example, "Europe - Cup A" shows whole under a region whose id is "",
        // and as "Cup A" under any other region.
        Text(
            text = shouldShowSimpleCompetitionTitle.takeIf { it }?.let { title } ?: competitionTitle,
            modifier = Modifier
                .weight(1f)
                .shimmer(isCompetitionCheckingDisabled),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Entry point of the page. Only the Loading and Error states are handled specially; every other
 * state falls through and draws regionTree.
 */
@Composable
fun CompetitionsPage(
    regionTree: CompetitionPageData?,
    loadingState: LoadingState,
    navigateToRegionCompetitionsScreen: (String) -> Unit,
    navigateToCompetitionScreen: (String, String?) -> Unit,
    onRegionChecked: (String) -> Unit,
    onCompetitionChecked: (String) -> Unit,
    getRegionFlagUrl: (String) -> String,
) {
    // colors is used only for the error text colour.
    val colors = generalTheme(ThemeMode.LIGHT)
    val sportCompetitionTheme = currentSportCompetitionTheme()

    // Both special states return early, so the region list is never drawn together with the error
    // message or during loading.
    when(loadingState) {

        is LoadingState.Loading -> {
            // While loading, a placeholder tree is drawn with checking disabled, so every click is
            // off and every part shimmers. The return keeps regionTree from being drawn as well.
            // Waits for TestDataFactory (another version's region tree: CompetitionPageData fields tagId, tournamentId):
            // TestDataFactory.createRegionTree().breadCrumbModels. forEachIndexed { index, breadCrumbModel ->
            //     DropDownRegion(
            //         breadCrumbModel = breadCrumbModel,
            //         isRegionExpanded = index <= 10,
            //         navigateToRegionCompetitionsScreen = navigateToRegionCompetitionsScreen,
            //         navigateToCompetitionScreen = navigateToCompetitionScreen,
            //         onRegionCheckedChange = onRegionChecked,
            //         onCompetitionCheckedChange = onCompetitionChecked,
            //         getRegionFlagUrl = getRegionFlagUrl,
            //         sportCompetitionTheme = sportCompetitionTheme,
            //         isRegionCheckingDisabled = true
            //     )
            // }
            return
        }
        is LoadingState.Error -> {
            // loadingModifier reserves a full-width block 150dp tall for the message.
            GenericErrorMessage(modifier = loadingModifier, color = colors.genericTextColor)
            return
        }
        else -> Unit
    }

    // When regionTree is null and the state is neither Loading nor Error, nothing at all is drawn.
    regionTree?.let {
        Column {
            // index <= 10 opens the first eleven regions (indices 0 to 10); the twelfth and later
            // start closed. Checking is always enabled here.
            regionTree.breadCrumbModels.forEachIndexed { index, breadCrumbModel ->
                DropDownRegion(
                    breadCrumbModel = breadCrumbModel,
                    isRegionExpanded = index <= 10,
                    navigateToRegionCompetitionsScreen = navigateToRegionCompetitionsScreen,
                    navigateToCompetitionScreen = navigateToCompetitionScreen,
                    onRegionCheckedChange = onRegionChecked,
                    onCompetitionCheckedChange = onCompetitionChecked,
                    getRegionFlagUrl = getRegionFlagUrl,
                    sportCompetitionTheme = sportCompetitionTheme,
                    isRegionCheckingDisabled = false
                )
            }
        }
    }
}

/**
 * One region with its panel of competitions. It owns only the open or closed state; the checked
 * states and all navigation go through the callbacks.
 */
@Composable
private fun DropDownRegion(
    breadCrumbModel: CompetitionPageData,
    isRegionExpanded: Boolean,
    navigateToRegionCompetitionsScreen: (String) -> Unit,
    navigateToCompetitionScreen: (String, String?) -> Unit,
    onRegionCheckedChange: (String) -> Unit,
    onCompetitionCheckedChange: (String) -> Unit,
    getRegionFlagUrl: (String) -> String,
    sportCompetitionTheme: SportCompetitionTheme,
    isRegionCheckingDisabled: Boolean
) {

    // Not keyed, so isRegionExpanded is read only on first composition. After that, the user's
    // toggle wins. Because the caller uses forEachIndexed without keys, this state follows the
    // list position, not the region, if the list changes order.
    var isExpanded by remember { mutableStateOf(isRegionExpanded) }
    // This animates toward 180 or 0 whenever isExpanded flips. The current value, not the target,
    // is what reaches the arrow.
    val alpha: Float by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        label = "DropDownRegionRotation"
    )

    Column(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        // id becomes regionType (used for navigation) and refRecordId becomes regionRecordId (used
        // for the checkbox and flag); the two must not be swapped.
        RegionRow(
            regionType = breadCrumbModel.id,
            regionName = breadCrumbModel.name,
            regionRecordId = breadCrumbModel.refRecordId,
            alpha = alpha,
            onRegionClick = navigateToRegionCompetitionsScreen,
            onRegionDropClick = { isExpanded = !isExpanded },
            checked = breadCrumbModel.isSelected,
            onRegionCheckedChange = onRegionCheckedChange,
            getRegionFlagUrl = getRegionFlagUrl,
            sportCompetitionTheme = sportCompetitionTheme,
            modifier = Modifier.fillMaxWidth(),
            isRegionCheckingDisabled = isRegionCheckingDisabled
        )

        // The competition rows are removed from composition when the panel is closed, not only
        // hidden.
        AnimatedVisibility(visible = isExpanded) {
            Column(
                modifier = Modifier
                    .background(
                        color = sportCompetitionTheme.competitionSelectionBgColor,
                        shape = RoundedCornerShape(4.dp)
                    )
            ) {
                // Every child receives the same shouldShowSimpleCompetitionTitle, taken from the
                // parent's id. So under a region with an empty id, every competition shows its
                // full title.
                breadCrumbModel.breadCrumbModels.forEach {
                    CompetitionRow(
                        title = it.name,
                        subtitle = it.id,
                        refRecordId = it.refRecordId,
                        shouldShowSimpleCompetitionTitle = breadCrumbModel.id.isEmpty(),
                        onCompetitionClick = navigateToCompetitionScreen,
                        checked = it.isSelected,
                        onCompetitionCheckedChange = onCompetitionCheckedChange,
                        modifier = Modifier.fillMaxWidth(),
                        isCompetitionCheckingDisabled = isRegionCheckingDisabled
                    )
                }
            }
        }
    }
}

/**
 * This 18dp size is shared by the region and competition checkboxes, so both stay the same size.
 */
private val checkboxModifier = Modifier
    .size(18.dp)

/**
 * Used only for the error message in CompetitionsPage.
 */
private val loadingModifier = Modifier
    .height(150.dp)
    .fillMaxWidth()
    .padding(horizontal = 16.dp)
