package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The store rewards leaderboard (LeaderboardFragment), the plainest its callbacks need: back, share the leaderboard's
 * page ([R.string.leaderboardSharePath], after the site's address), a message, and a call to support; under them the
 * leaderboard's own pages (LeaderboardPages: its dashboard, the sign-up and the rest).
 */
@Composable
fun LeaderboardScreen(
    onBackClicked: () -> Unit,
    onShareClicked: (Int) -> Unit,
    onShowToastClicked: () -> Unit,
    onSupportClicked: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        TextButton(onClick = onBackClicked) { Text(stringResource(R.string.leaderboardBack)) }
        Text(stringResource(R.string.leaderboardTitle))
        Button(onClick = { onShareClicked(R.string.leaderboardSharePath) }) { Text(stringResource(R.string.leaderboardShare)) }
        Button(onClick = onShowToastClicked) { Text(stringResource(R.string.leaderboardRefresh)) }
        Button(onClick = onSupportClicked) { Text(stringResource(R.string.leaderboardSupport)) }
        LeaderboardPages()
    }
}

/** Opens the phone's dialler on [number]. */
fun callNumber(activity: Activity, number: String) {
    activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
}

/** Shows [message] in a toast. */
fun showMessage(activity: Activity, message: String) {
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
}
