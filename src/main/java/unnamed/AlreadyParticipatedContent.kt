package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

/** The sheet telling the player they already took part this month; accepting closes it. */
@Composable
fun AlreadyParticipatedContent(onAcceptClick: () -> Unit) {
    BigWinnabilitySetback(text = null, onConfirmClicked = onAcceptClick) {
        Text(
            text = stringResource(ResourceIds.alreadyParticipatedMessage),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
