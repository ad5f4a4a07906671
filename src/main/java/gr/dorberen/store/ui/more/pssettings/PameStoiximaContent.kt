/*
 * Renders one switch row for live-score notifications inside a vertically padded column. The
 * switch's state comes from the caller, and each toggle is passed back through onLiveScoreChanged,
 * so the composable holds no state of its own.
 */
package gr.dorberen.store.ui.more.pssettings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import unnamed.Dimensions
import unnamed.MoreSettingsSwitchRow
import unnamed.R
import unnamed.SwitchState

/** The betting settings: the switch for live-score notifications of the player's bets (shown once loaded). */
@Composable
fun PameStoiximaContent(settings: SwitchState?, onLiveScoreChanged: (Boolean) -> Unit) {
    Column(modifier = Modifier.padding(vertical = Dimensions.size32)) {
        MoreSettingsSwitchRow(
            text = stringResource(R.string.live_score_notifications),
            switchState = settings,
            onCheckChanged = onLiveScoreChanged,
        )
    }
}
