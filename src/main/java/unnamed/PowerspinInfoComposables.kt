/*
 * Observes a view model's list of prize-table entries and renders each one as a numbered heading
 * followed by rich body text in a lazy column. The body text is built from a string resource, with
 * bold spans for the listed argument strings and underlined spans carrying string annotations for
 * links. Tapping inside an annotated span opens the URI resolved from that link's second resource.
 * Nothing is drawn until the LiveData has emitted a value.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import gr.dorberen.store.ui.powerspinlobby.info.PowerspinInfoViewModel

@Composable
fun PowerspinInfoContent(powerspinInfoViewModel: PowerspinInfoViewModel) {
    // observeAsState starts as null, so the list appears only after the first emission.
    val uiState = powerspinInfoViewModel.items.observeAsState()

    uiState.value?.let {
        PowerspinInfoList(
            uiState = it
        )
    }
}

@Composable
private fun PowerspinInfoList(uiState: List<PrizeTableBase>) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(Dimensions.size32),
        contentPadding = PaddingValues(bottom = Dimensions.size32),
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Labels serve as keys and must be unique within the list, because LazyColumn does not
        // accept duplicate keys.
        items(
            items = uiState,
            key = { item ->
                item.label
            }
        ) { item ->
            PowerspinInfo(
                item = item
            )
        }
    }
}

@Composable
private fun PowerspinInfo(modifier: Modifier = Modifier, item: PrizeTableBase) {

    Spacer(modifier = Modifier.height(Dimensions.size2))

    Text(
        text = "${item.label}. ${stringResource(item.resId)}",
        modifier = modifier.fillMaxWidth(),
        color = getAppColors().text,
        fontSize = adjustedFontSize(14.sp),
        style = AppTheme.typography.titleTextStyle,
    )

    Spacer(modifier = Modifier.height(Dimensions.size2))

    val annotatedString = powerspinInfoAnnotatedString(
        resId = item.titleRes,
        bolds = item.argIds,
        underlines = item.links
    )

    // Each Triple holds the visible link text resource, the URI resource, and the annotation tag;
    // only the URI resource is resolved here, for openUri.
    val links = item.links?.map {
        Triple(it.first, stringResource(id = it.second), it.third)
    }

    val uriHandler = LocalUriHandler.current
    val onClick: (Int) -> Unit = remember(annotatedString, links, uriHandler) {
        { offset ->
            val annotations = annotatedString.getStringAnnotations(offset, offset)
            // Every link whose tag matches an annotation at the tapped offset opens its URI, so
            // overlapping tags would open more than one.
            links?.forEach { link ->
                val annotation = annotations.firstOrNull {
                    it.tag == link.third
                }
                // A tap outside every link gives a null annotation, and isNullOrEmpty is true for
                // null, so nothing opens.
                if (!annotation?.item.isNullOrEmpty()) {
                    uriHandler.openUri(link.second)
                }
            }
        }
    }

    ClickableText(
        text = annotatedString,
        style = AppTheme.typography.bodyTextStyle.copy(
            color = getAppColors().text,
            fontSize = adjustedFontSize(14.sp)
        ),
        modifier = modifier.fillMaxWidth(),
        onClick = onClick
    )
}

@Composable
private fun powerspinInfoAnnotatedString(
    @StringRes resId: Int,
    bolds: List<Int>?,
    underlines: List<Triple<Int, Int, String>>? = null
): AnnotatedString {
    var initialString = stringResource(id = resId)
    val builder = AnnotatedString.Builder()
    builder.append(initialString)
    // Each match is removed from the search string, so offsetComing maps its position back to the full text.
    var boldString = initialString
    var offsetComing = 0
    bolds?.forEach {
        val text = stringResource(id = it)
        // Precondition: each bold string occurs in the text, in the order given. For example, with
        // "Win A or B" and bolds A then B, A is found at 4 and styled 4..5, and the search string
        // becomes "Win  or B" with offset 1. B is then found at 8 and styled 9..10, its position
        // in the full text.
        val start = boldString.indexOf(text)
        val end = start + text.length
        builder
            .addStyle(
                style = SpanStyle(
                    color = getAppColors().text,
                    fontWeight = FontWeight.Bold
                ),
                start = start + offsetComing,
                end = end + offsetComing
            )
        boldString = boldString.removeRange(start, end)
        offsetComing += text.length
    }
    // The offset is reset because underline matching restarts on initialString, which the bold
    // loop never changed.
    offsetComing = 0
    underlines?.forEach {
        val text = stringResource(id = it.first)
        val start = initialString.indexOf(text)
        val end = start + text.length

        builder
            .addStyle(
                style = SpanStyle(
                    color = getAppColors().link,
                    textDecoration = TextDecoration.Underline
                ),
                start = start + offsetComing,
                end = end + offsetComing
            )
        // The tag is the link's third value and the item is the visible link text, so a non-empty
        // item marks a hit for onClick.
        builder
            .addStringAnnotation(it.third, stringResource(it.first), start + offsetComing, end + offsetComing)

        // From here initialString is the shrinking search string, so later links follow the same
        // removal-and-offset scheme as the bolds.
        initialString = initialString.removeRange(start, end)
        offsetComing += text.length
    }
    return builder.toAnnotatedString()
}
