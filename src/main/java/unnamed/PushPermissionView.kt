/*
 * Shows the loyalty registration's success and asks the player to allow notifications. The allow
 * button opens the system permission request, and the later button skips it; both paths end at
 * onNavigateHome.
 */
package unnamed

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * The registration's success (LoyaltyRegistrationSuccessFragment): the player is a member now, and is asked to let the
 * app send notifications; either answer leads home ([onNavigateHome]).
 */
@Composable
fun PushPermissionView(onNavigateHome: () -> Unit) {
    // The result callback ignores whether the permission was granted, so a refusal leads home just
    // as an approval does.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { onNavigateHome() }
    Column(
        modifier = Modifier.fillMaxWidth().padding(Dimensions.size16),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size8),
    ) {
        Text(stringResource(R.string.loyalty_registration_success_title), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(R.string.loyalty_registration_push_text))
        // Navigation waits for the system dialog's answer rather than for this tap, since only the
        // launcher's callback calls onNavigateHome.
        Button(onClick = { permission.launch(Manifest.permission.POST_NOTIFICATIONS) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.loyalty_registration_push_allow))
        }
        // Skips the permission request and goes straight home.
        TextButton(onClick = onNavigateHome, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.loyalty_registration_push_later))
        }
    }
}
