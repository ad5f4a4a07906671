/*
 * Adds the live-stream entries to a lazy list and requests stream data when streaming is allowed.
 * The first item always runs a LaunchedEffect that sends FetchLiveStreaming once the flag is true
 * and the model is not yet live. The list then gets an empty item while loading. When idle and
 * live, it gets one sticky header instead.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction
import gr.dorberen.ui.presentation.main_activity.screens.event.EventAction.FetchLiveStreaming
import timber.log.Timber

@Composable
private fun LiveStreaming(
    allowLiveStream: State<Boolean>,
    onEvent: (EventAction) -> Unit,
    showLiveStreaming: Boolean
) {
    // The effect is keyed on the flag's value, so it runs again each time the permission flips.
    // Ordinary recompositions do not rerun it.
    LaunchedEffect(allowLiveStream.value) {
        if (allowLiveStream.value && !showLiveStreaming) {
            Timber.tag("ALEX").d("Viewo Launched Effect")
            onEvent.invoke(
                FetchLiveStreaming
            )
        }
    }
}

@Composable
fun showLiveStreaming(
    allowLiveStream: State<Boolean>,
    onEvent: (EventAction) -> Unit,
    showLiveStreaming: Boolean
) {
    LiveStreaming(allowLiveStream, onEvent, showLiveStreaming)
}

fun LazyListScope.liveStreamingSection(
    liveStreamingModel: LiveStreamingUiModel,
    allowLiveStream: State<Boolean>,
    paddingBottom: Dp,
    onEvent: (EventAction) -> Unit,
) {

    item {
        showLiveStreaming(allowLiveStream, onEvent, liveStreamingModel.isLive)
    }

    // When streaming is not allowed, only one empty item follows the effect item and nothing else
    // is added.
    if (!allowLiveStream.value) {
        item {}
        return
    }

    when (liveStreamingModel.loadState) {
        LoadingState.Idle -> {
            when {
                // If both liveHeader and liveFooter are set, liveHeader wins and only its web view
                // header is added.
                liveStreamingModel.isLive && liveStreamingModel.liveHeader != null -> {
                    stickyHeader(key = liveStreamingModel.liveHeader.id) {
                        PerformStreamWebView(liveStreamingModel.liveHeader)
                    }
                }

                liveStreamingModel.isLive && liveStreamingModel.liveFooter != null -> {
                    // Here the footer model itself serves as the key, while the header branch uses
                    // its id.
                    stickyHeader(key = liveStreamingModel.liveFooter) {
                        VideoView(
                            liveStreamingModel.liveFooter,
                            height = paddingBottom
                        )
                    }
                }

                else -> {
                }
            }
        }

        LoadingState.Loading -> {
            // While loading, an empty item is added. Any other state adds nothing.
            item {}
        }

        else -> {}
    }
}
