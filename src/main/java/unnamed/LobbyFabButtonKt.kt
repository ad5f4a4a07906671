/*
 * Lays out the lobby's floating buttons in a column aligned to the end edge. On top is a row
 * holding the optional mission-gift and mission buttons; below it sits exactly one of the scan-bet
 * or flip-and-win buttons. fabType is read as State, so the lower button changes when that state
 * changes, and each click is forwarded to its matching callback.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment

@Composable
internal fun LobbyFabButton(
    fabType: State<LoyaltyFabType>,
    showMissionFab: Boolean,
    showMissionsGiftFab: Boolean,
    onScanBetClicked: () -> Unit,
    onFlipAndWinFabClicked: () -> Unit,
    onMissionFabClicked: () -> Unit,
    onMissionsGiftFabClicked: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.End
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size6),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The gift button is placed before the mission button, so it sits first when both
            // flags are true. When both flags are false, the empty row remains a child of the
            // column, and the size2 gap above the lower button stays.
            if (showMissionsGiftFab) {
                AnimatedGiftFabButton(
                    dfIconRes = R.drawable.missionsGiftFabIcon,
                    onClick = { onMissionsGiftFabClicked() }
                )
            }
            if (showMissionFab) {
                AnimatedGiftFabButton(
                    dfIconRes = R.drawable.missionFabIcon,
                    onClick = { onMissionFabClicked() }
                )
            }
        }

        // Any type other than ScanBet shows FlipAndWinFab, not only a flip-and-win type.
        if (fabType.value is LoyaltyFabType.ScanBet) {
            ScanBetFab(
                onScanBetClicked = { onScanBetClicked() }
            )
        } else {
            FlipAndWinFab(
                onFlipAndWinFabClicked = { onFlipAndWinFabClicked() }
            )
        }
    }
}
