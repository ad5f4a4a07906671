/*
 * Draws a header row of tracker toggles and an outcome badge, with a content area below it that
 * shows either a match tracker page or streaming content. The caller owns trackerState and hears
 * about taps through onTrackerSelected. Tapping the streaming toggle also fires
 * onStreamingPlayClicked. In either content branch, a DisposableEffect pins the enclosing item in
 * its PinnableContainer while that branch is composed, and one of the two dispose handle classes
 * releases the pin. The streaming branch hands off to MyBetsStreamingSection, which picks a web
 * view, a video view, text or a loading spinner from the model's load state.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Streaming section shown below the tracker row when streaming is selected.
 */
@Composable
private fun MyBetsStreamingSection(streaming: LiveStreamingUiModel, onStreamingPlayClicked: () -> Unit) {
    // Only Idle and Loading draw anything; every other load state leaves the section empty.
    when (streaming.loadState) {
        LoadingState.Idle -> {
            // When isLive is true, a non-null liveHeader wins over liveFooter, so the web
            // view is used even when both are set.
            if (streaming.isLive && streaming.liveHeader != null) {
                // The last argument is the screen width in dp minus 24, passed as a string; for
                // example, a 360 dp screen gives "336".
                PerformStreamWebView(
                    streaming.liveHeader,
                    Modifier.testTag(stringResource(R.string.live_streaming_test_tag)),
                    false,
                    (LocalConfiguration.current.screenWidthDp - 24).toString()
                )
            } else if (streaming.isLive && streaming.liveFooter != null) {
                // This branch is reached only when the stream is live and liveHeader is null.
                VideoView(
                    streaming.liveFooter,
                    Modifier.testTag(stringResource(R.string.live_streaming_test_tag)),
                    false,
                    0.dp
                )
            } else if (streaming.text.isNotEmpty()) {
                // This branch is reached when the stream is not live or has neither source; if the
                // text is empty, Idle shows nothing at all.
                Text(
                    text = streaming.text, modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 16.dp),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }

        LoadingState.Loading -> {
            // The 150 dp box holds space while loading, and tapping it calls
            // onStreamingPlayClicked again, the same callback the streaming toggle fires.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .clickable(onClick = onStreamingPlayClicked),
                contentAlignment = Alignment.Center
            ) {
                LoadingCircle()
            }
        }

        else -> {}
    }
}

/**
 * This function never changes trackerState itself, so the caller must feed back the state it
 * receives through onTrackerSelected before selection and content can change.
 */
@Composable
fun MyBetsTrackerIconAndTimeRow(
    language: String,
    matchId: String?,
    matchTrackerState: ViewMode,
    liveStreamingModel: LiveStreamingUiModel,
    hasMatch: Boolean,
    hasStreaming: Boolean,
    trackerState: TrackerState,
    onTrackerSelected: (TrackerState) -> Unit,
    onStreamingPlayClicked: () -> Unit,
    modifier: Modifier = Modifier,
    trackerIconColor: Color = TrackerIconDefaults.color(),
    trackerIconShape: Shape = TrackerIconDefaults.shape,
    trackerIconBorderWidth: Float = TrackerIconDefaults.borderWidth,
    showOutcome: Boolean,
    outcome: MyBetsOutcomeUiModel,
    outcomeColor: Color = MaterialTheme.colorScheme.surfaceVariant
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Match tracker and streaming checkboxes
            if (hasMatch || hasStreaming) {
                // Both inner rows use weight 1f, so when the toggles and the badge are both shown
                // they split the row width evenly.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (hasMatch) {
                        // A toggle is checked only when trackerState equals its own state, so at
                        // most one of the two toggles is checked.
                        CommonCheckbox(
                            trackerState == TrackerState.Match,
                            { onTrackerSelected(TrackerState.Match) },
                            R.drawable.ic_match_tracker,
                            R.drawable.ic_match_tracker_selected,
                            color = trackerIconColor,
                            shape = trackerIconShape,
                            borderWidth = trackerIconBorderWidth,
                            borderColor = MaterialTheme.colorScheme.outline
                        )
                    }
                    if (hasStreaming) {
                        // The live indicator follows outcome.event?.live, so a null event hides
                        // it.
                        CommonCheckbox(
                            trackerState == TrackerState.Streaming,
                            {
                                // The selection is reported before the play callback, so the
                                // caller has already seen Streaming selected when play is
                                // requested.
                                onTrackerSelected(TrackerState.Streaming)
                                onStreamingPlayClicked()
                            },
                            R.drawable.ic_streaming,
                            R.drawable.ic_streaming_selected,
                            color = trackerIconColor,
                            shape = trackerIconShape,
                            borderWidth = trackerIconBorderWidth,
                            borderColor = MaterialTheme.colorScheme.outline,
                            showLiveIndicator = outcome.event?.live == true
                        )
                    }
                }
            }
            if (showOutcome) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.End
                ) {
                    // The badge is pushed to the end of its half of the row by Arrangement.End.
                    MyBetsOutcomeBadge(outcome, textColor = outcomeColor)
                }
            }
        }

        // Content area based on selected tracker
        if (matchId != null && trackerState == TrackerState.Match) {
            // The context is read here, outside remember, because the remember block is not
            // composable and cannot read composition locals. A Match state with a null matchId
            // fails both conditions, so no content is drawn.
            val context = LocalContext.current
            // The tracker page is rebuilt only when the match id changes
            val trackerHtml = remember(matchId) {
                // Only matchId keys this value, so a change to language or matchTrackerState alone
                // keeps the earlier HTML, while LiveTrackerModel below still receives the current
                // matchTrackerState.
                TrackerPageBuilder.buildTrackerHtml(
                    true,
                    matchTrackerState,
                    context.resources,
                    matchId,
                    language
                )
            }

            val tracker = LocalPinnableContainer.current
            // Pins the list item when this branch enters composition or the container changes. The
            // handle is released when the branch leaves composition or before pinning again. A null
            // container gives a handle that does nothing.
            DisposableEffect(tracker) {
                MatchDisposeHandle(tracker?.pin())
            }

            LiveTracker(
                Modifier.padding(vertical = 4.dp),
                LiveTrackerModel(trackerHtml, matchTrackerState),
                false
            )
        } else if (trackerState == TrackerState.Streaming) {
            val tracker = LocalPinnableContainer.current
            // This follows the same pin and release cycle as the match branch, keyed on the
            // current container.
            DisposableEffect(tracker) {
                StreamingDisposeHandle(tracker?.pin())
            }
            // The streaming section is composed after the pin effect is set up, and the whole
            // branch leaves composition when another tracker is selected.
            MyBetsStreamingSection(liveStreamingModel, onStreamingPlayClicked)
        }
    }
}
