/*
 * Shows a scrollable, numbered outline of tracker information sections. TrackersInfoContent fixes
 * the section order, TrackersInfo hosts a LazyColumn on the caller's LazyListState, and
 * buildTrackersInfoList adds one keyed item per section. Each section shows a numbered title and a
 * body paragraph, then its sub-items. TrackerDetailsItem draws each sub-item as a title plus
 * bold-labelled use and third-party usage lines.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.persistentListOf

@Composable
private fun TrackersInformationItem(
    orderNo: String,
    item: InfoSection
) {
    // Sub-items are emitted inside this same Column, so every title and body text shares the size2
    // spacing. The size32 vertical padding separates whole sections.
    Column(
        modifier = Modifier.padding(vertical = Dimensions.size32),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "$orderNo. ${stringResource(item.titleRes)}",
            color = appColors.textPrimary,
            fontSize = 16.sp,
            style = AppTheme.typography.title
        )
        // The Basic section shows the linked third-party paragraph instead of its contentRes text.
        // Every other section shows its contentRes text.
        if (item == InfoSection.Basic) {
            ThirdPartyContent()
        } else {
            Text(
                text = stringResource(item.contentRes),
                color = appColors.textPrimary,
                fontSize = 14.sp,
                style = AppTheme.typography.body,
            )
        }
        // Sub-item numbers append a one-based index to the section number, so the second entry of
        // section 3 is labelled 3.2.
        item.items.forEachIndexed { index, data ->
            TrackerDetailsItem(
                orderNo = "$orderNo.${index + 1}",
                info = data
            )
        }
    }
}

/**
 * The five UrlText entries share one link text and differ only in their URL and in NthMatch index
 * 0 to 4, so the paragraph is expected to contain that text five times, matched in order. Because
 * the Text color is Unspecified, plain text takes textPrimary from the copied linkBody style.
 */
@Composable
private fun ThirdPartyContent() {
    // Every occurrence of the link text in the paragraph points to its own URL.
    Text(
        text = rememberAnnotatedText(
            baseText = stringResource(R.string.thirdPartyText),
            annotations = persistentListOf(
                TextElement.UrlText(
                    text = stringResource(R.string.thirdPartyLinkText),
                    url = stringResource(R.string.thirdPartyUrl1),
                    occurrence = MatchOccurrence.NthMatch(0)
                ),
                TextElement.UrlText(
                    text = stringResource(R.string.thirdPartyLinkText),
                    url = stringResource(R.string.thirdPartyUrl2),
                    occurrence = MatchOccurrence.NthMatch(1)
                ),
                TextElement.UrlText(
                    text = stringResource(R.string.thirdPartyLinkText),
                    url = stringResource(R.string.thirdPartyUrl3),
                    occurrence = MatchOccurrence.NthMatch(2)
                ),
                TextElement.UrlText(
                    text = stringResource(R.string.thirdPartyLinkText),
                    url = stringResource(R.string.thirdPartyUrl4),
                    occurrence = MatchOccurrence.NthMatch(3)
                ),
                TextElement.UrlText(
                    text = stringResource(R.string.thirdPartyLinkText),
                    url = stringResource(R.string.thirdPartyUrl5),
                    occurrence = MatchOccurrence.NthMatch(4)
                ),
            ),
            color = ColorPalette.linkColor,
            textDecoration = TextDecoration.Underline
        ),
        color = Color.Unspecified,
        fontSize = 14.sp,
        style = AppTheme.typography.linkBody.copy(color = appColors.textPrimary)
    )
}

@Composable
private fun TrackerDetailsItem(
    orderNo: String,
    info: TrackerDetails
) {
    // Sub-item titles separate the number from the title with a space and no dot, giving "3.2
    // Title", unlike section titles such as "3. Title".
    val title = "$orderNo ${stringResource(info.titleRes)}"
    Text(
        text = title,
        color = appColors.textPrimary,
        fontSize = 16.sp,
        style = AppTheme.typography.title
    )
    // The label and its trailing space are bold. The value appended after the withStyle block uses
    // the normal weight.
    val useContent = buildAnnotatedString {
        withStyle(
            style = SpanStyle(fontWeight = FontWeight.Bold)
        ) {
            append("${stringResource(R.string.useLabel)} ")
        }
        append(stringResource(info.useRes))
    }

    Text(
        text = useContent,
        color = appColors.textPrimary,
        fontSize = 14.sp,
        style = AppTheme.typography.body,
    )

    val thirdPartyUsageContent = buildAnnotatedString {
        withStyle(
            style = SpanStyle(fontWeight = FontWeight.Bold)
        ) {
            append("${stringResource(R.string.thirdPartyUsageLabel)} ")
        }
        append(stringResource(info.thirdPartyRes))
    }

    Text(
        text = thirdPartyUsageContent,
        color = appColors.textPrimary,
        fontSize = 14.sp,
        style = AppTheme.typography.body,
    )
}

@Composable
fun TrackersInfoContent(
    lazyListState: LazyListState
) {
    // The list order sets the displayed numbers: PairOfItems is 1, and Basic, the fourth entry, is
    // 4.
    TrackersInfo(
        list = listOf(
            InfoSection.PairOfItems,
            InfoSection.SingleItem,
            InfoSection.PairOfAltItems,
            InfoSection.Basic,
            InfoSection.Minimal,
            InfoSection.Plain,
        ),
        lazyListState = lazyListState
    )
}

private fun buildTrackersInfoList(
    list: List<InfoSection>,
    scope: LazyListScope
) {
    // Numbering is one-based from the LazyColumn index, so the first section is labelled 1.
    scope.itemsIndexed(
        items = list,
        key = { index, item ->
            itemKey(
                index = index,
                item = item
            )
        }
    ) { index, item ->
        TrackersInformationItem(
            orderNo = (index + 1).toString(),
            item = item
        )
    }
}

private fun itemKey(
    index: Int,
    item: InfoSection
): Any {
    // The key ignores index and uses titleRes alone, so every section in the list needs a distinct
    // titleRes to keep the keys unique.
    return item.titleRes
}

@Composable
private fun TrackersInfo(
    list: List<InfoSection>,
    lazyListState: LazyListState
) {
    // The caller owns the LazyListState, so scroll position lives outside this composable. The
    // size32 content padding on all sides adds to each item's own vertical padding.
    LazyColumn(
        state = lazyListState,
        contentPadding = PaddingValues(
            all = Dimensions.size32
        )
    ) {
        buildTrackersInfoList(
            list = list,
            scope = this
        )
    }
}
