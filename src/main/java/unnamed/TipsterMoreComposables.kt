/*
 * Builds a list of three clickable rows from items in a UI state object: deactivate account,
 * notification settings, then terms and conditions. A divider follows each row. TipsterMoreScreen
 * is the public entry point and forwards its three callbacks to the private content. The content
 * reads the policies URL resource once and hands it to the terms callback. Each row shows the
 * item's icon and a one-line title, both taken from resource ids.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun TipsterMoreContent(uiState: TipsterMoreUiState, onDeactivateAccountClicked: () -> Unit, onNotificationSettingsClicked: () -> Unit, onTermsAndConditionsClicked: (String) -> Unit) {
    // Read here in composable scope because stringResource cannot be called inside a plain click
    // lambda.
    val policiesUrl = stringResource(R.string.policies_url)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.contentBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row order and the divider after each row are fixed here, and the state supplies only
        // each row's icon and title.
        TipsterMoreRow(item = uiState.deactivateAccountItem, onClick = { onDeactivateAccountClicked() })
        HorizontalDivider(color = ThemeColors.divider())
        TipsterMoreRow(item = uiState.notificationsSettingsItem, onClick = { onNotificationSettingsClicked() })
        HorizontalDivider(color = ThemeColors.divider())
        TipsterMoreRow(item = uiState.termsAndConditionsItem, onClick = { onTermsAndConditionsClicked(policiesUrl) })
        HorizontalDivider(color = ThemeColors.divider())
    }
}

@Composable
private fun TipsterMoreRow(item: TipsterMoreItem, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { onClick() })
            .padding(Dimensions.size32),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription means the icon gets no accessibility label of its own.
        Icon(
            painter = painterResource(item.icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Black
        )
        // The 16sp base size goes through scaledFontSize, and maxLines 1 keeps each title to a
        // single line.
        Text(
            text = stringResource(item.title),
            color = Color.Black,
            fontSize = scaledFontSize(16.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun TipsterMoreScreen(
    uiState: TipsterMoreUiState,
    onDeactivateAccountClicked: () -> Unit,
    onNotificationSettingsClicked: () -> Unit,
    onTermsAndConditionsClicked: (String) -> Unit,
) {
    // Each callback is wrapped in a new lambda, and the terms lambda passes the received URL
    // straight through.
    TipsterMoreContent(
        uiState, { onDeactivateAccountClicked() },
        { onNotificationSettingsClicked() },
        { onTermsAndConditionsClicked(it) }
    )
}
