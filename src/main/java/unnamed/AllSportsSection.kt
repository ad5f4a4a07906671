/*
 * Renders the sports section: a full-width title, the sports list padded 16dp horizontally, and a
 * divider styled by the theme. A tapped sport's id and name go to the four-argument navigation
 * callback with fixed coupon and screen-type values.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
public fun AllSportsSection(
    theme: AllScreenTheme,
    uiState: AllSportsUiState,
    navigateToSportScreen: (sportId: String, sportName: String, couponId: String, screenType: String) -> Unit
) {
    TitleHeader(
        text = stringResource(R.string.sportsTitle),
        modifier = Modifier.fillMaxWidth()
    )
    AllSports(
        uiState = uiState,
        modifier = Modifier.padding(horizontal = 16.dp),
        onSportClicked = { sportId, sportName -> navigateToSport(navigateToSportScreen, sportId, sportName) }
    )
    SectionDivider(theme = theme)
}
private fun navigateToSport(navigateToSportScreen: (sportId: String, sportName: String, couponId: String, screenType: String) -> Unit,
                            sportId: String, sportName:String
) {
    // Taps from this section always pass "NO_COUPON_ID" as the coupon id and "COMPETITIONS" as the
    // screen type.
    navigateToSportScreen(sportId, sportName,
        "NO_COUPON_ID",
        "COMPETITIONS")
}
