/*
 * Draws the security settings screen as a column with a centred heading and three rows below it.
 * The first row opens the PIN change, the second toggles the PIN and the third toggles biometrics.
 * pinState feeds both PIN rows, so the change-PIN row only responds while that state is enabled.
 * Toggle changes are passed straight to the callbacks, and the state objects come from the caller.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

@Composable
fun SecuritySettingsContent(
    pinState: SwitchState?,
    biometricsState: SwitchState?,
    onChangePinClicked: () -> Unit,
    onPinChanged: (Boolean) -> Unit,
    onBiometricsChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's modifier is applied only to this heading and not to the Column. Its width,
        // background and padding therefore affect only this label.
        MoreSettingsLabel(
            modifier = modifier
                .fillMaxWidth()
                .background(getAppColors().surface)
                .padding(
                    horizontal = Dimensions.size80,
                    vertical = Dimensions.size32,
                ),
            textAlign = TextAlign.Center,
            text = stringResource(R.string.up),
        )

        // Taps go through triggerPinChange, so with a null or disabled pinState the row shows but
        // does nothing.
        MoreSettingsRow(
            modifier = Modifier
                .padding(horizontal = Dimensions.size80)
                .align(Alignment.CenterHorizontally)
                .clickable { triggerPinChange(pinState, onChangePinClicked) },
            textRes = R.string.sp,
            switchState = pinState,
        )

        // This toggle shares pinState with the row above it. Turning the PIN off also stops the
        // change-PIN row from responding.
        MoreSettingsSwitchRow(
            modifier = Modifier
                .padding(horizontal = Dimensions.size80)
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.tp),
            switchState = pinState,
            onCheckChanged = onPinChanged,
        )

        MoreSettingsSwitchRow(
            modifier = Modifier
                .padding(horizontal = Dimensions.size80)
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.rp),
            switchState = biometricsState,
            onCheckChanged = onBiometricsChanged,
        )
    }
}

// Only lets the PIN be changed while the PIN switch is on.
private fun triggerPinChange(pinState: SwitchState?, onChangePinClicked: () -> Unit) {
    // A null state counts as off.
    if (pinState != null && pinState.isEnabled) {
        onChangePinClicked()
    }
}
