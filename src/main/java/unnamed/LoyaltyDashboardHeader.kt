/*
 * Lays out the dashboard's header as one row: a scan-bet text button at the start and, at the end,
 * either a loading spinner or the wheel button, chosen from [state]. Both clicks go straight to
 * the caller's lambdas.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** The loyalty dashboard's header: scan a bet, and the fun wheel (a spinner while [state] is loading). */
@Composable
fun LoyaltyDashboardHeader(
    state: DashboardState,
    onScanBetClicked: () -> Unit,
    onWheelClicked: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = onScanBetClicked) { Text(stringResource(R.string.loyalty_dashboard_scan_bet)) }
        // Only the Loading state hides the wheel button; every other DashboardState shows it, so
        // the wheel cannot be tapped while loading.
        if (state is DashboardState.Loading) {
            CircularProgressIndicator()
        } else {
            TextButton(onClick = onWheelClicked) { Text(stringResource(R.string.funWheel)) }
        }
    }
}
