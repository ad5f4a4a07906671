package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** The loyalty lobby's line on the member's tier (LoyaltyCoreUiState.text), over its progress bar; nothing while it holds null. */
@Composable
fun LoyaltyLobbyTierInfo(
    tierInfo: State<StringBuilderUiModel?>,
    modifier: Modifier = Modifier,
) {
    tierInfo.value?.let { info ->
        Text(
            text = info.resolve(),
            modifier = modifier,
            color = Color.White,
            fontSize = adjustedFontSize(14.sp),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
