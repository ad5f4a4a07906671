/*
 * Compose parts of the anniversary pop-up: a wrapper that applies the store theme over a
 * background surface, and the dialog body with its title, connection text and a participate button
 * that calls the view model.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import gr.dorberen.store.ui.lobby.anniversary.dialog.composable.AnniversaryDialogViewModel

/** [content] in the store's theme, on its background. */
@Composable
fun ThemedSurface(content: @Composable () -> Unit) {
    // The Surface sits inside StoreTheme, so it and the content are drawn under that theme.
    StoreTheme {
        Surface(color = appColors.background) { content() }
    }
}

/** The anniversary pop-up: what the campaign is and the button to take part. */
@Composable
fun AnniversaryDialogContent(viewModel: AnniversaryDialogViewModel) {
    // The outer padding is the large spacing, and the three children are kept apart by the medium
    // spacing.
    Column(
        modifier = Modifier.fillMaxWidth().padding(Dimensions.spacingLarge),
        verticalArrangement = Arrangement.spacedBy(Dimensions.spacingMedium),
    ) {
        Text(text = stringResource(R.string.lobby_anniversary_title), color = appColors.onSurface, fontSize = 20.sp)
        Text(text = stringResource(R.string.anniversary_connection), color = appColors.onSurface, fontSize = 16.sp)
        // A click goes straight to the view model's onParticipateClicked; this composable keeps no
        // state of its own.
        AppButtons.FilledButton(
            text = stringResource(R.string.anniversary_participate),
            onClick = viewModel::onParticipateClicked,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
