/*
 * Shows one of two views inside a centred, evenly spaced Column, chosen from the state that
 * PollInStoreViewModel exposes through statusFlow. While loading is true, it shows a title, a
 * spinner and a message. Otherwise it shows an "outside" title, a message and a retry button wired
 * to the state's onRetryClicked. The two private composables emit their children straight into the
 * caller's Column, so the Column's spacing and alignment apply to each child.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gr.dorberen.store.ui.lobby.pollinstore.PollInStoreViewModel

/**
 * Emits three siblings with no container of its own, so it must be called inside a layout such as
 * the Column below.
 */
@Composable
private fun PollInStoreLoadingContent() {
    Text(
        text = stringResource(ResourceIds.poll_in_store_loading_title),
        color = appColors.onSurface,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
    CircularProgressIndicator(color = appColors.primary)
    Text(
        text = stringResource(ResourceIds.poll_in_store_loading_message),
        color = appColors.onSurface,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * The title leaves out TextAlign.Center, unlike the message, so only the message centres its lines
 * when it wraps.
 */
@Composable
private fun PollInStoreOutsideContent(onRetryClicked: () -> Unit) {
    Text(
        text = stringResource(ResourceIds.poll_in_store_outside_title),
        color = appColors.onSurface,
        fontSize = 16.sp,
        style = MaterialTheme.typography.bodyMedium,
    )
    Text(
        text = stringResource(ResourceIds.poll_in_store_outside_message),
        color = appColors.onSurface,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )

    Button(
        onClick = onRetryClicked,
        colors = ButtonDefaults.buttonColors(containerColor = appColors.primary),
        shape = RoundedCornerShape(Dimensions.spacingLarge),
    ) {
        // The retry label comes from R.string rather than ResourceIds.
        Text(text = stringResource(R.string.errorRetry))
    }
}

@Composable
fun PollInStoreScreen(viewModel: PollInStoreViewModel) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // value recomposes this screen.
    val state by viewModel.statusFlow.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier.padding(vertical = Dimensions.spacingLarge),
        verticalArrangement = Arrangement.spacedBy(Dimensions.spacingMedium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Any state whose loading value is false falls through to the outside content.
        if (state.loading.value) {
            PollInStoreLoadingContent()
        } else {
            PollInStoreOutsideContent(onRetryClicked = state.onRetryClicked)
        }
    }
}
