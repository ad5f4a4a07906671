/*
 * Shows an onboarding wizard: a swipeable pager of pages, a dots indicator, a Skip link and a row
 * of back and forward controls. The page index is kept in sync both ways. A change to the state's
 * currentPage animates the pager to that page, and a page the user settles on by swiping is sent
 * back through onPageChanged. The forward control turns into a text label on the last page, and
 * tapping it there calls onSkipClicked instead of onNextClicked. Each page is built from a
 * WelcomeWizardItem, whose image, title, body and optional highlight are resource IDs.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.R
import gr.dorberen.store.ui.components.CircleIconButton
import gr.dorberen.store.ui.components.DotsIndicator
import gr.dorberen.store.ui.components.TextActionButton
import gr.dorberen.store.ui.components.rememberTextSize
import unnamed.WelcomeWizardUiState
import gr.dorberen.store.ui.splash.wizard.WelcomeWizardViewModel
import unnamed.Dimensions
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Width and height of the circular back button.
 */
private val CONTROL_SHORT = 56.dp

/**
 * Size of the icon in a page's optional highlight row.
 */
private val MINI_ICON_SIZE = 32.dp

/**
 * Reads uiState.value here and passes a plain snapshot down, so the whole content recomposes
 * whenever the state object is replaced.
 */
@Composable
fun WelcomeWizardScreen(uiState: State<WelcomeWizardUiState>) {
    WelcomeWizardContent(uiState = uiState.value)
}

@Composable
private fun WelcomeWizardContent(uiState: WelcomeWizardUiState) {
    // The page list is read from WelcomeWizardViewModel.pages on first composition only, and later
    // recompositions keep the remembered list.
    var pagesState by remember { mutableStateOf(WelcomeWizardViewModel.pages) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(Dimensions.space)
    ) {
        // weight(1f) gives the pager all the height left over after the actions row is measured.
        WelcomeWizardPager(
            modifier = Modifier.weight(1f),
            getCurrentPage = { uiState.currentPage },
            items = pagesState,
            skipClicked = uiState.onSkipClicked,
            onPageChanged = uiState.onPageChanged
        )
        ActionsRow(
            uiState = uiState,
            isFirstPage = uiState.isFirstPage,
            isLastPage = uiState.isLastPage
        )
    }
}

@Composable
private fun WelcomeWizardPager(
    modifier: Modifier,
    getCurrentPage: () -> Int,
    items: List<WelcomeWizardItem>,
    skipClicked: () -> Unit,
    onPageChanged: (Int) -> Unit
) {
    // pageCount takes a lambda, so the pager reads items.size lazily instead of copying it once.
    val pagerState = rememberPagerState(pageCount = items::size)
    val scrollState = rememberScrollState()
    val currentPage = getCurrentPage()
    // Keyed on the state's page, so the effect restarts on every change. A restart cancels any
    // scroll animation that is still running.
    LaunchedEffect(currentPage) {
        coroutineScope {
            // If the page changes again within these 50ms, the effect is cancelled before any
            // animation starts. Only the latest page is then animated to.
            delay(50L)
            // Runs next to the page animation. coroutineScope waits for both, and the shared
            // vertical scroll goes back to the top for the new page.
            launch {
                scrollState.animateScrollTo(0)
            }
            launch {
                // Calls getCurrentPage() again instead of using the captured key, so it targets
                // the newest page.
                pagerState.animateScrollToPage(getCurrentPage())
            }
        }
    }
    // A page the user swiped to becomes the view model's page, so the buttons act on it.
    LaunchedEffect(pagerState.settledPage) {
        // This also runs on first composition with the pager's initial settled page, so the state
        // is told page 0 right away.
        onPageChanged(pagerState.settledPage)
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimensions.half)
    ) {
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            // Each page gets an equal share of the width, minus 1dp between entries
            val indicatorEntrySize =
                (maxWidth - (items.size - 1).dp) / items.size
            DotsIndicator(
                pagerState = pagerState,
                activeColor = appColors.secondary,
                inactiveColor = appColors.textPrimary,
                indicatorEntrySize = indicatorEntrySize,
                indicatorSeparator = Dimensions.base,
                indicatorHeight = Dimensions.indicatorHeight,
                shape = RoundedCornerShape(Dimensions.small)
            )
        }
        // Uses the same onSkipClicked callback as the forward control on the last page.
        TextActionButton(
            text = stringResource(id = R.string.general_skip),
            modifier = Modifier.align(Alignment.End),
            color = appColors.textAccent,
            style = MaterialTheme.typography.titleSmall.copy(
                fontSize = 14.sp
            ),
            onClick = skipClicked
        )
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = Dimensions.base)
                .verticalScroll(scrollState),
            verticalAlignment = Alignment.Top
        ) { pageIndex ->
            if (pageIndex in items.indices) {
                WelcomeWizardItem(items[pageIndex])
            }
        }
    }
}

@Composable
private fun ActionsRow(
    uiState: WelcomeWizardUiState,
    isFirstPage: () -> Boolean,
    isLastPage: () -> Boolean,
    modifier: Modifier = Modifier
) {
    val primaryActionText = stringResource(id = R.string.general_next)
    // Measures the Next label with the same style as the last-page text. Its height sizes the back
    // chevron so both controls share a visual scale.
    val labelSize = rememberTextSize(
        MaterialTheme.typography.labelMedium.copy(fontSize = 20.sp),
        primaryActionText
    )

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(Dimensions.half),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This Box stays in the row even when empty, so SpaceBetween still pins the forward
        // control to the right edge.
        Box {
            if (!isFirstPage()) {
                CircleIconButton(
                    modifier = Modifier.size(CONTROL_SHORT),
                    iconModifier = Modifier.size(labelSize.height),
                    painter = painterResource(id = R.drawable.chevron_left_small_24),
                    onClick = uiState.onPreviousClicked,
                    backgroundColor = appColors.primary,
                    tint = appColors.textPrimary,
                    contentPadding = PaddingValues(0.dp)
                )
            }
        }
        // When isLastPage flips, both values animate instead of jumping. The last page gets
        // smaller corners and wider padding, making a pill for the text label.
        val cornerRadius by animateDpAsState(
            targetValue = if (isLastPage()) Dimensions.small else Dimensions.extraLarge
        )
        val horizontalPadding by animateDpAsState(
            targetValue = if (isLastPage()) Dimensions.large else Dimensions.medium
        )
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .clip(RoundedCornerShape(cornerRadius))
                .background(color = appColors.primary)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = {
                        when (isLastPage()) {
                            true -> uiState.onSkipClicked()
                            false -> uiState.onNextClicked()
                        }
                    }
                )
                .padding(horizontal = horizontalPadding, vertical = Dimensions.medium)
        ) {
            // Swaps the chevron icon for the Next text with an animated transition whenever
            // isLastPage() changes.
            AnimatedContent(
                targetState = isLastPage(),
                contentAlignment = Alignment.Center
            ) { lastPage ->
                if (!lastPage) {
                    Icon(
                        painter = painterResource(id = R.drawable.chevron_right_24),
                        contentDescription = null,
                        tint = appColors.textPrimary
                    )
                } else {
                    Text(
                        text = stringResource(id = R.string.general_next),
                        color = appColors.textPrimary,
                        style = MaterialTheme.typography.labelMedium.copy(fontSize = 20.sp)
                    )
                }
            }
        }
    }
}

/**
 * Lays out one page as a centered column: image, title, body and, when present, a highlight row.
 */
@Composable
private fun WelcomeWizardItem(item: WelcomeWizardItem) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(Dimensions.small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = item.image),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = Dimensions.space)
                .heightIn(max = 320.dp)
                .aspectRatio(1.2f)
        )
        Text(
            text = stringResource(item.title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimensions.space),
            color = appColors.textAccent,
            fontSize = 26.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelMedium
        )
        Text(
            text = stringResource(item.body),
            modifier = Modifier
                .fillMaxWidth(),
            color = appColors.textPrimary,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
        // The highlight row appears only when both the icon and the text are set, so a half-filled
        // row never shows.
        if (item.highlightIcon != null && item.highlightText != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimensions.space),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Icon(
                    painter = painterResource(id = item.highlightIcon),
                    contentDescription = null,
                    modifier = Modifier.size(MINI_ICON_SIZE),
                    tint = appColors.textAccent
                )
                // fillMaxWidth makes the text take the rest of the row beside the icon, and
                // centers it within that space.
                Text(
                    text = stringResource(id = item.highlightText),
                    color = appColors.textAccent,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimensions.base),
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineSmall
                )
            }
        }
    }
}
