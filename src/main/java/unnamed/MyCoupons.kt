/*
 * Compose building blocks for a sportsbook screen: a collapsible region header that lists its
 * tournaments, each row optionally with a selection checkbox, and a "my coupons" section with add,
 * edit and view-more controls. CollapsibleRegion keeps its own expanded flag, while
 * MyCouponsSection and ViewMoreCoupons hold no state: expansion, login and visibility come in as
 * parameters and changes go back out through callbacks the caller must apply. Region and
 * tournament selection is also reported upward by id, so checkbox states change only when the
 * caller supplies updated models. Coupon rows send a coupon id and a mode string to the coupons
 * screen, or a coupon's sport details to the sport screen.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.my_coupons.MyCouponModel

@Composable
fun CollapsibleRegion(
    theme: AllScreenTheme,
    region: Region,
    onCompetitionClicked: (String, String, Int, String) -> Unit,
    isSelectable: Boolean = false,
    onRegionCheckedChange: (Boolean, List<String>) -> Unit = { _, _ -> },
    onCheckBoxClicked: (String) -> Unit = {},
    initiallyExpanded: Boolean = false,
    sportId: Int
) {
    // Remembered without a key, so initiallyExpanded is read only on first composition; later
    // changes to that argument do not reopen or close a region already on screen.
    var expandedState by remember { mutableStateOf(initiallyExpanded) }

    // Animates between 0 and 180 degrees, so the arrow flips smoothly whenever expandedState
    // toggles.
    val rotationState = animateFloatAsState(
        targetValue = if (expandedState) 180f else 0f, label = "rotationState"
    )

    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Takes 90% of the width so the name never pushes the optional checkbox off the row.
            Row(
                modifier = Modifier.fillMaxWidth(0.9f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(theme.leftArrowPrimary),
                    contentDescription = "SportNameRotateIcon",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .graphicsLayer {
                            // Reading the animated value inside the graphicsLayer block defers the
                            // read to the layer, so each animation frame updates the drawing
                            // without recomposing the Row.
                            rotationZ = rotationState.value
                        }
                        .size(24.dp)
                        // toggles the region without a ripple
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Only the arrow toggles expansion; tapping the region name does
                            // nothing.
                            expandedState = !expandedState
                        }
                )
                Text(
                    text = region.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            if (isSelectable) {
                // The box shows checked only when every tournament is selected; with 3 tournaments
                // and 2 selected it is unchecked, and an empty tournament list counts as all
                // selected. A tap sends the new value with the ids of all tournaments, e.g. true
                // plus three ids, leaving the caller to apply it to each.
                Checkbox(
                    checked = region.tournaments.all { it.isSelected },
                    onCheckedChange = {
                        val data = region.tournaments.map { it.id }
                        onRegionCheckedChange(it, data)
                    },
                    modifier = Modifier.size(24.dp),
                    colors = CheckboxDefaults.colors(
                        checkedColor = MaterialTheme.colorScheme.primary,
                        checkmarkColor = MaterialTheme.colorScheme.onPrimary
                    )
                )
            }
        }
        // Tournament rows are composed only while expanded and animate in and out as the flag
        // changes.
        AnimatedVisibility(visible = expandedState) {
            Column {
                region.tournaments.forEach{
                    // Region id and name are passed down so each row can report its region and
                    // build a combined title.
                    TournamentRow(it, region.id, region.name, sportId, onCompetitionClicked, isSelectable, onCheckBoxClicked)
                }
            }
        }
    }
}

@Composable
fun AddNewCoupon(theme: AllScreenTheme, navigateToMyCouponsScreen: (String?, String) -> Unit) {
    // Modifier order matters: the first padding acts as outer spacing, background, border and
    // click area cover only the box inside it, and the last padding spaces the content within the
    // border.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(theme.background, AppShapes.small)
            .border(theme.chipBorder, AppShapes.small)
            .clickable { navigateToMyCouponsScreen(null, "ADD_MODE") }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.addNewCoupon),
            contentDescription = "addNewCoupon",
            modifier = Modifier.padding(end = 6.dp)
        )
        Text(
            text = stringResource(R.string.addNewCoupon),
            color = theme.textColorPrimary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun ViewMoreCoupons(
    modifier: Modifier,
    isExpanded: Boolean,
    color: Color,
    onViewMoreExpandedChanged: (Boolean) -> Unit,
    text: String
) {
    // The arrow angle follows isExpanded as given by the caller; this composable keeps no state of
    // its own.
    val rotationState = animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f, label = "ViewMoreCouponsExpandRotation"
    )
    // Clipping before clickable keeps the press ripple inside the rounded shape.
    Row(
        modifier = Modifier
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            )
            .clip(AppShapes.medium)
            .clickable {
                // Reports the opposite of the current flag; nothing changes on screen until the
                // caller passes the new value back as isExpanded.
                onViewMoreExpandedChanged(!isExpanded)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ViewMoreArrow),
            contentDescription = "ViewMoreArrow",
            modifier = Modifier
                .padding(end = 4.dp)
                .graphicsLayer {
                    rotationZ = rotationState.value
                }
                .height(5.dp)
                .width(8.dp)
        )
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun TournamentRow(
    tournament: CompetitionRequest,
    regionId: String,
    regionName: String,
    sportId: Int,
    onCompetitionClicked: (String, String, Int, String) -> Unit,
    isSelectable: Boolean = false,
    onCheckBoxClicked: (String) -> Unit
) {
    // With regionName "England" and tournament "Premier League" the title is "England - Premier
    // League"; an empty region name leaves just "Premier League". The title goes to
    // onCompetitionClicked only, while the row itself shows the tournament name alone.
    val title = "$regionName - ${tournament.name}".takeIf { regionName.isNotEmpty() } ?: tournament.name

    // This follows isSelectable only and decides whether the checkbox and divider are shown; the
    // box's own state comes from tournament.isSelected.
    val checked = if (isSelectable) {
        true
    } else {
        false
    }
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The click reports refRecordId, while the checkbox below reports
                    // tournament.id, so the two callbacks receive different identifiers.
                    onCompetitionClicked(tournament.refRecordId, regionId, sportId, title)
                }
                .padding(start = 48.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Limited to one line at 90% width and ellipsized, so long names leave room for the
            // checkbox.
            Text(
                text = tournament.name,
                modifier = Modifier.fillMaxWidth(0.9f),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            if (checked) { // Display checkbox only when checked is true
                // The callback gets only the tournament id, not the new checked value, so the
                // caller decides how to toggle it.
                Checkbox(
                    checked = tournament.isSelected,
                    onCheckedChange = {
                        onCheckBoxClicked(tournament.id)
                    },
                    modifier = Modifier.size(24.dp),
                    colors = CheckboxDefaults.colors(
                        checkedColor = MaterialTheme.colorScheme.primary,
                        checkmarkColor = MaterialTheme.colorScheme.onPrimary
                    )
                )
            }
        }
        if (checked) { // Display divider only when checked is true
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().height(1.dp),
                color = MaterialTheme.colorScheme.outlineVariant
            )
        }
    }
}

@Composable
fun MyCouponsSection(
    couponList: List<MyCouponModel>,
    theme: AllScreenTheme = getAllScreenTheme(),
    showAll: Boolean,
    navigateToMyCouponsScreen: (String?, String) -> Unit,
    navigateToSportScreen: (String, String, String, String) -> Unit,
    onLoginClicked: () -> Unit,
    onExpandedChanged: (Boolean) -> Unit,
    onViewMoreExpandedChanged: (Boolean) -> Unit,
    isLoggedIn: Boolean,
    expanded: Boolean
) {
    // The header is drawn in every case, whether or not the list is shown, and header taps are
    // forwarded through onExpandedChanged.
    ExpandableTitleHeader(
        text = stringResource(R.string.myCouponsTitle),
        textColor = MaterialTheme.colorScheme.onSurface,
        iconTint = MaterialTheme.colorScheme.onSurface,
        modifier = Modifier.fillMaxWidth(),
        expanded = isLoggedIn,
        onExpandedChanged = onExpandedChanged
    )

    // The coupon list appears only when showAll is set and then animates with isLoggedIn;
    // otherwise the section falls back to the login text row.
    if (showAll) {
        AnimatedVisibility(visible = isLoggedIn) {
            Column {
                // Chooses layout by count: none gives a message and the add button; 1 to 3 shows
                // every coupon; more shows the first three always and the rest only while
                // expanded. With 5 coupons, indices 0 to 2 are always visible and 3 and 4 appear
                // on expansion.
                when (couponList.size) {
                    0 -> {
                        Text(
                            text = stringResource(R.string.noCoupons),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        AddNewCoupon(theme = theme, navigateToMyCouponsScreen = navigateToMyCouponsScreen)
                    }

                    in 1..3 -> {
                        couponList.forEach {
                            CouponItemRow(
                                coupon = it,
                                navigateToMyCouponsScreen = navigateToMyCouponsScreen,
                                navigateToSportScreen = navigateToSportScreen
                            )
                        }
                        AddNewCoupon(theme = theme, navigateToMyCouponsScreen = navigateToMyCouponsScreen)
                    }

                    else -> {
                        couponList.take(3).forEach {
                            CouponItemRow(
                                coupon = it,
                                navigateToMyCouponsScreen = navigateToMyCouponsScreen,
                                navigateToSportScreen = navigateToSportScreen
                            )
                        }
                        AnimatedVisibility(visible = expanded) {
                            Column {
                            // Reached only when there are at least 4 coupons, so the range from 3
                            // to size - 1 is never empty.
                            for (i in 3..<couponList.size) {
                                CouponItemRow(
                                    coupon = couponList[i],
                                    navigateToMyCouponsScreen = navigateToMyCouponsScreen,
                                    navigateToSportScreen = navigateToSportScreen
                                )
                            }
                            }
                        }
                        AddNewCoupon(theme = theme, navigateToMyCouponsScreen = navigateToMyCouponsScreen)
                        // The label reads "view less" while expanded and "view more" otherwise,
                        // matching the arrow rotation driven by the same expanded flag.
                        ViewMoreCoupons(
                            modifier = Modifier,
                            isExpanded = expanded,
                            color = theme.accentColor,
                            onViewMoreExpandedChanged = onViewMoreExpandedChanged,
                            text = stringResource(R.string.viewLess).takeIf { expanded }
                                ?: stringResource(R.string.viewMore)
                        )
                    }
                }
            }
        }
    } else {
        // This row appears only when isLoggedIn is true, and tapping the underlined action text
        // calls onLoginClicked.
        if (isLoggedIn) {
            Row(
                modifier = Modifier.padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.loginAction),
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .clickable { onLoginClicked() },
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall.copy(textDecoration = TextDecoration.Underline)
                )
                Text(
                    text = stringResource(R.string.loginDescription),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
    // Drawn after every branch, so the section always ends with a divider.
    SectionDivider(theme)
}

/**
 * A function type taking String? is accepted where (String, String) -> Unit is expected, which
 * lets MyCouponsSection pass the same navigation callback it gives AddNewCoupon.
 */
@Composable
fun CouponItemRow(
    coupon: MyCouponModel,
    navigateToMyCouponsScreen: (String, String) -> Unit,
    navigateToSportScreen: (String, String, String, String) -> Unit,
) {
    // Padding comes before clickable, so the 16dp side margins lie outside the touch area and its
    // ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable {
                // The whole row opens the sport screen with the coupon's sport id, sport name, its
                // id as text and the "COUPONS" tag.
                navigateToSportScreen(
                    coupon.sportId,
                    coupon.sportName,
                    coupon.id.toString(),
                    "COUPONS"
                )
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Text(
            coupon.name,
            modifier = Modifier.padding(vertical = 12.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )

        // A tap on this icon is handled by its own clickable rather than the row's, so it opens
        // editing instead of the sport screen.
        Image(
            painter = painterResource(R.drawable.editMyCoupon),
            contentDescription = "editMyCoupon",
            modifier = Modifier
                .clickable {
                    // Clickable is applied before the padding, so the 16dp start padding is part
                    // of the icon's touch area.
                    navigateToMyCouponsScreen(coupon.id.toString(), "EDIT_MODE")
                }
                .padding(start = 16.dp)
                .size(16.dp)
        )
    }
}
