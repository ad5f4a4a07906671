/*
 * Draws a button inside a Box that carries the caller's modifier; the item's getFollowColor and
 * getFollowLabelRes choose its fill and label text, and a tap runs onClick.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * A follow / following button: its colour and label follow [followButtonUiItem]'s state.
 */
@Composable
fun TipsterFollowButton(
    modifier: Modifier = Modifier,
    followButtonUiItem: TipsterFollowButtonUiItem,
    onClick: () -> Unit,
) {
    // The modifier sizes and places the wrapping Box, not the Button itself.
    Box(modifier = modifier) {
        Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = followButtonUiItem.getFollowColor())) {
            Text(stringResource(followButtonUiItem.getFollowLabelRes()))
        }
    }
}
