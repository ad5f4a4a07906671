package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The sportsbook's wallet login (RetailScreen shows it in place of the sportsbook when its own login
 * failed): asks the player to sign in to the wallet, and leads back to the store.
 */
@Composable
fun WalletLoginRoute(onEvent: (ScreenAction) -> Unit, onBack: () -> Unit) {
    LaunchedEffect(Unit) {
        onEvent(ScreenAction.ScreenViewed("SB_ANDROID_WALLET_LOGIN"))
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.wallet_login_title))
        Button(onClick = onBack) {
            Text(stringResource(R.string.wallet_login_back))
        }
    }
}
