/*
 * Lays out a landscape lobby: a square live-draw web page on the left, a nested navigation host in
 * the middle and a side navigation rail on the right, over a vertical gradient. The lobby view
 * model decides where to go from the bet summary state. Effects observe its one-shot navigation
 * fields and turn them into calls on a screen-local nav controller or into the close callback. The
 * summary state also drives the bet-type alert dialog, and the system back press is routed to the
 * view model.
 */
package unnamed

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.data.fireblaze.model.FireblazeWagerWrapper
import gr.dorberen.store.ui.fireblaze.play.livedraw.viewmodel.FireblazeLiveDrawViewModel
import gr.dorberen.store.ui.fireblaze.play.lobby.model.FireblazePlayLobbyDestination
import gr.dorberen.store.ui.fireblaze.play.lobby.viewmodel.FireblazePlayLobbyViewModel
import gr.dorberen.store.ui.fireblaze.play.summary.viewModel.FireblazeBetSummaryViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Confirm-only dialog whose button is a clickable Text; the outer padding spaces it from the
 * dialog edge, clip before clickable keeps the ripple inside the rounded shape, and the inner
 * padding enlarges the touch area around the label.
 */
@Composable
private fun FireblazeBetTypeAlertDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            val confirmationMsg = stringResource(ResourceIds.betTypeAlertConfirm)
            Text(
                text = confirmationMsg,
                modifier = Modifier
                    .padding(end = horizontalPadding, bottom = verticalPadding)
                    .clip(RoundedCornerShape(contentPadding))
                    .clickable { onDismiss() }
                    .padding(contentPadding),
                color = ConfirmButtonTextColor,
                fontSize = fixedFontSize(14.sp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        },
        text = {
            Text(text = stringResource(ResourceIds.betTypeAlertMessage))
        }
    )
}

@Composable
fun FireblazePlayLobbyScreen(
    playViewModel: FireblazeBetSummaryViewModel,
    liveDrawViewModel: FireblazeLiveDrawViewModel,
    destination: FireblazePlayLobbyDestination,
    onCloseClicked: () -> Unit,
    onPlaceBetClicked: (BetSlip) -> Unit,
    onReplayBetClicked: (BetSlip) -> Unit,
    onClaimBetClicked: (FireblazeWagerWrapper) -> Unit
) {
    // Remembered across recompositions and owned by this screen; the same controller is handed to
    // the NavHost below, so routes pushed by the effects land in the middle pane.
    val navController = rememberNavController()
    val viewModel: FireblazePlayLobbyViewModel = hiltViewModel()
    val state = viewModel.state.collectAsStateWithLifecycle()
    val betSummaryState = playViewModel.state.collectAsStateWithLifecycle()
    val liveDrawState = liveDrawViewModel.state.collectAsStateWithLifecycle()

    // Set the initial destination;
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the starting route is computed once from whatever summary state exists
        // at first composition and is not redone on recomposition.
        viewModel.navigate(betSummaryState.value, destination)
    }

    // Re-keyed on the summary's stats flag (set while an area is edited), so it also runs on
    // first composition.
    LaunchedEffect(betSummaryState.value.enableStatsNavigation.value) {
        // Only a null flag disables; any non-null value, whatever it holds, enables stats
        // navigation.
        viewModel.setEnabled(betSummaryState.value.enableStatsNavigation.value != null)
    }

    // Read once here and captured by the Unit-keyed effects below, which do not restart if the
    // lifecycle owner changes.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Watch for any navigation event
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the read value changes, so a repeated equal route is not
        // delivered twice. flowWithLifecycle collects only while at least STARTED, and on each
        // restart a still non-null value is emitted again. collectLatest cancels an unfinished
        // block when a newer value arrives.
        snapshotFlow { state.value.navigate.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest { route ->
                navController.navigate(route)
                viewModel.clearStatsFlag()
            }
    }

    LaunchedEffect(Unit) {
        // Any non-null value closes the lobby through the caller's callback; the value itself is
        // ignored.
        snapshotFlow { state.value.navigateUp.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest { onCloseClicked() }
    }

    LaunchedEffect(Unit) {
        // Same pattern as above: a non-null value pushes the ResultStub route with navigateSafe.
        snapshotFlow { state.value.navigateToBetSummary.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest {
                navController.navigateSafe(ResultStub)
                viewModel.clearBetBuilderFlag()
            }
    }

    LaunchedEffect(Unit) {
        // The emitted value is the bet builder type passed to addBetBuilderScreen.
        snapshotFlow { state.value.navigateToBetBuilder.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest { type ->
                navController.addBetBuilderScreen(type)
                viewModel.clearBetSummaryFlag()
            }
    }

    // The web view is measured first at a square as tall as the row; the remaining width is split
    // by weight, so the nav host gets 0.5 / 0.59, about 85 percent, and the side rail about 15
    // percent.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(listOf(LobbyGradientTopColor, LobbyGradientBottomColor))
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        FireblazeWebView(
            uiState = liveDrawState.value,
            modifier = Modifier.fillMaxHeight().aspectRatio(1f)
        )
        FireblazePlayLobbyNavHost(
            navController,
            playViewModel,
            liveDrawViewModel,
            onPlaceBetClicked,
            onReplayBetClicked,
            onClaimBetClicked,
            { viewModel.clearSelection() },
            Modifier
                .weight(0.5f)
                .fillMaxHeight()
                .padding(horizontal = contentPadding, vertical = verticalPadding)
        )
        SideNavigationItems(
            Modifier.weight(0.09f).fillMaxHeight(),
            state.value.sideNavigationUiItems,
            onCloseClicked
        ) { item ->
            viewModel.selectItem(betSummaryState.value, item)
        }
    }
    // Shown while the summary flag is true; dismissing calls the summary's own handler, which is
    // expected to reset that flag.
    if (betSummaryState.value.showAlertDialog.value) {
        FireblazeBetTypeAlertDialog(onDismiss = betSummaryState.value.onHideWagerErrorClicked)
    }
    // Enabled by default, so every system back press in this screen goes to deselect instead of
    // popping the caller's back stack.
    BackHandler {
        viewModel.deselect(betSummaryState.value)
    }
}

/**
 * The lint suppression covers enabling JavaScript in configureWebView.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun FireblazeWebView(
    uiState: FireblazeLiveDrawUiState, modifier: Modifier = Modifier
) {
    WebViewContainer(
        "https://ds.example/powerspin_on_fire_crop/html/720.html",
        modifier,
        uiState.fireblazeWebClient
    ) { webView ->
        configureWebView(uiState, webView)
    }
}

private fun configureWebView(
    uiState: FireblazeLiveDrawUiState, webView: WebView
) {
    webView.setBackgroundColor(Color.Transparent.toArgb())
    // Exposes the object to the page's scripts as the global name ANDROID; on current Android only
    // its methods annotated with JavascriptInterface are callable, and injected objects appear to
    // the page after its next load.
    webView.addJavascriptInterface(uiState.fireblazeJsInterface, "ANDROID")
    webView.settings.apply {
        javaScriptEnabled = true
        loadWithOverviewMode = true
        useWideViewPort = true
    }
    // Starts the page at 100 percent zoom instead of the WebView's default initial scale.
    webView.setInitialScale(100)
}
