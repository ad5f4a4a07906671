/*
 * Holds prebuilt composable lambdas for the tipster notifications settings screen. One is a
 * one-line info text meant as a lazy list item. The other is a private rendering of the screen
 * with a default state and handlers that do nothing.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object TipsterNotificationsSettingsComposableLambdas {
    /**
     * maxLines = 1 cuts longer text down to a single line, and the font size goes through
     * adjustedFontSize.
     */
    val itemComposable: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.tipster_notifications_settings_info),
            modifier = Modifier.padding(horizontal = Dimensions.size2, vertical = 0.dp),
            color = ThemeColors.primaryText(),
            fontSize = adjustedFontSize(16.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    private val screenComposable: @Composable () -> Unit = @Composable {
        TipsterNotificationsSettingsScreen(
            state = TipsterNotificationsSettingsUiState(),
            onTextChanged = remember { { _: String -> } },
            onSelectedMember = remember { { _: String -> } },
            onNotifyClicked = remember { { _: FollowerMember -> } },
        )
    }
}
