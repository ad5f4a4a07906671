package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

/**
 * Binds the three fixed action labels to the given callbacks and passes both unchanged to
 * TrackersFooter.
 */
@Composable
private fun TrackersActionsItem(
    onFirst: () -> Unit,
    onSecond: () -> Unit,
    onThird: () -> Unit
) {
    TrackersFooter(
        firstBtnTxt = ResourceIds.trackersFirstAction,
        secondBtnTxt = ResourceIds.trackersSecondAction,
        thirdBtnTxt = ResourceIds.trackersThirdAction,
        onFirst = onFirst,
        onSecond = onSecond,
        onThird = onThird,
    )
}

@Composable
private fun TrackersContent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(Dimensions.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        val regularTheme = getAppColors()

        Text(
            text = stringResource(ResourceIds.trackersDescription),
            color = regularTheme.textColor(),
            fontSize = 16.sp,
            style = AppTheme.typography().body()
        )

    }
}

@Composable
fun TrackersScreen(
    uiState: ValueProvider2<TrackersUiState>
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        centerTopBar(stringResource(id = ResourceIds.trackersTitle))

        // Weight lets the content take only the height left over by the top bar and footer, so the
        // footer stays visible and long text scrolls.
        TrackersContent(
            modifier = Modifier.weight(1f)
        )

        // The callbacks are read from uiState on each recomposition, so they follow the latest
        // state.
        TrackersActionsItem(
            onFirst = uiState.value.onFirstAction,
            onSecond = uiState.value.onSecondAction,
            onThird = uiState.value.onThirdAction
        )
    }
}
