/*
 * Lays out a scrolling list inside a themed box: an optional banner comes first, then the caller's
 * items, then footer items from appFooterLazy. One listState drives both the list and a floating
 * move-to-top button. The button exists only when a footer is given and is visible only while the
 * list can scroll back.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun AppFooterLazyContainer(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    theme: GeneralTheme,
    footer: FooterModel?,
    listState: LazyListState = rememberLazyListState(),
    onUrlClicked: (String) -> Unit,
    bottomPadding: Float,
    backgroundColor: Color = SBTheme.colors.screenBackground,
    banner: CompetitionBannerData? = null,
    content: LazyListScope.() -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the license content, so the text is recomputed only when that content changes; a
    // null footer or license gives an empty string.
    val licenseText = remember(footer?.license?.content) {
        footer?.license?.content.orEmpty()
    }
    // Scroll back to the top when a banner is shown while the list sits on its second item
    LaunchedEffect(banner) {
        // Reruns each time banner changes, so a newly shown banner is brought into view at index
        // 0.
        if (banner != null && listState.firstVisibleItemIndex == 1) {
            coroutineScope.launch {
                listState.scrollToItem(0)
            }
        }
    }
    Box(
        modifier = modifier.background(theme.screenBackground)
    ) {
        LazyColumn(
            state = listState,
            verticalArrangement = verticalArrangement,
        ) {
            // This item is added even when banner is null, so the caller's items always start at
            // index 1.
            item {
                banner?.let { SpecialCompetitionBanner(banner) }
            }
            content()
            appFooterLazy(
                footerModel = footer,
                licenseContent = licenseText,
                onUrlClicked = onUrlClicked,
                paddingBottom = bottomPadding.dp,
                backgroundColor = backgroundColor
            )
        }
        footer?.let {
            MoveToTopButton(
                visible = listState.canScrollBackward,
                onClick = remember(coroutineScope, listState) {
                    {
                        coroutineScope.launch { listState.scrollToItem(0) }
                    }
                },
                bottomPadding = bottomPadding.dp
            )
        }
    }
}
