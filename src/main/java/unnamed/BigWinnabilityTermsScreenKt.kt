/*
 * Renders a terms-acceptance screen: a scrollable list with a header image, HTML body text, a
 * checkbox row with a clickable terms link and an in-store status row, followed by a continue
 * button. All data comes from a single BigWinnabilityTermsUiState read at the top, and user
 * actions go back out only through the callbacks that state carries. The only local state is the
 * animated row background colors.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

/**
 * Builds the in-store status row: an icon, then a label that gains a clickable check-connection
 * link whenever state.isVisible is false.
 */
@Composable
private fun BigWinnabilityInStoreItem(
    state: BigWinnabilityInStoreItemState,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // animateColorAsState fades between successive state.color values instead of switching the
    // background at once.
    val color by animateColorAsState(state.color)

    val linkStyle = SpanStyle(
        color = getAppColors().link,
        textDecoration = TextDecoration.Underline,
    )

    val interactiveStyles = TextLinkStyles(
        style = linkStyle,
    )

    // This annotation opens no URL: a tap runs state.onCheckStatusClicked, and the tag string only
    // identifies the annotation within the text.
    val inStoreClickTag = LinkAnnotation.Clickable(
        tag = "check_connection_in_store",
        styles = interactiveStyles,
        linkInteractionListener = LinkInteractionListener {
            state.onCheckStatusClicked()
        },
    )

    Row(
        modifier = modifier
            .background(color, MaterialTheme.shapes.medium)
            .padding(Dimensions.size12),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size16),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The box reserves at least 50dp of width for the 24x28dp icon and centers it in that
        // space.
        Box(
            modifier = Modifier.widthIn(min = 50.dp),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(state.icon),
                contentDescription = null,
                modifier = Modifier.size(width = 24.dp, height = 28.dp),
                contentScale = ContentScale.Fit,
            )
        }

        val inStoreLabel = buildAnnotatedString {
            // context.getString is used because this code runs inside the buildAnnotatedString
            // lambda rather than directly in composition.
            append(context.getString(state.text))

            // Reading isVisible.value during composition makes the row recompose when it changes.
            // When it is false, a space and the link are appended; when it is true, the label is
            // only state.text.
            if (!state.isVisible.value) {
                append(" ")
                withLink(inStoreClickTag) {
                    append(context.getString(ResourceIds.checkConnection))
                }
            }
        }

        // animateContentSize smooths the change in size when the link text appears or disappears.
        Text(
            modifier = Modifier.animateContentSize(),
            text = inStoreLabel,
            color = getAppColors().textPrimary,
            fontSize = 14.sp,
            lineHeight = 18.sp,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * The checkbox keeps no state of its own, so a tap only shows as a change if onAcceptTermsChanged
 * updates userHasAcceptedTerms.
 */
@Composable
private fun BigWinnabilityTermsItem(
    uiItem: BigWinnabilityTermsUiItem,
    modifier: Modifier = Modifier,
) {
    val color by animateColorAsState(uiItem.color)

    Row(
        modifier = modifier
            .background(color, MaterialTheme.shapes.medium)
            .padding(Dimensions.size12),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size16),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked = uiItem.userHasAcceptedTerms.value,
            onCheckedChange = { uiItem.onAcceptTermsChanged(it) },
            modifier = Modifier,
        )
        AnnotatedTerms(
            onTermsClicked = uiItem.onTermsClicked,
        )
    }
}

/**
 * Reading uiState.value here means every new value of the state holder recomposes the content with
 * fresh data.
 */
@Composable
internal fun BigWinnabilityTermsScreen(
    uiState: State<BigWinnabilityTermsUiState>,
) {
    BigWinnabilityTermsContent(
        uiState = uiState.value,
    )
}

@Composable
private fun BigWinnabilityTermsContent(
    uiState: BigWinnabilityTermsUiState,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getAppColors().background)
            .padding(bottom = Dimensions.size16),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size8),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives the list all the height left over, so the continue button stays pinned
        // below it while the list scrolls.
        LazyColumn(
            modifier = Modifier.weight(weight = 1f),
            contentPadding = PaddingValues(bottom = Dimensions.size16),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size12),
        ) {
            // Each item has a fixed key, so the four entries keep their identity when the list
            // recomposes.
            item(key = "image") {
                AsyncImage(
                    model = uiState.image.toImageRequest(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2.4f)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Crop,
                )
            }

            item(key = "body_text") {
                Text(
                    text = AnnotatedString.fromHtml(uiState.text),
                    modifier = Modifier.padding(horizontal = Dimensions.size16, vertical = Dimensions.size8),
                    color = getAppColors().textPrimary,
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }

            item(key = "terms_item") {
                BigWinnabilityTermsItem(
                    uiItem = uiState.termsUiItem,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimensions.size16),
                )
            }

            item(key = "in_store_item") {
                BigWinnabilityInStoreItem(
                    state = uiState.inStoreUiItem,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimensions.size16),
                )
            }
        }

        // The button's enabled flag is read from canProceed.value on each composition, so it
        // follows that state as it changes.
        AppButton(
            text = stringResource(ResourceIds.continueButton),
            enabled = uiState.canProceed.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.size16),
            onClick = uiState.onProceedWithBigWinnability,
        )
    }
}

/**
 * Annotated header text using a clickable [LinkAnnotation] for the terms link.
 */
@Composable
private fun AnnotatedTerms(
    onTermsClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The header string is a format string that takes the link text as its argument, so the link
    // text ends up embedded in the resolved header.
    val termsLink = stringResource(ResourceIds.termsLink)
    val annotatedHeader = stringResource(ResourceIds.termsHeader, termsLink)

    val linkStyle = SpanStyle(
        color = getAppColors().link,
        textDecoration = TextDecoration.Underline,
    )

    val interactiveStyles = TextLinkStyles(
        style = linkStyle,
    )

    val termsClickTag = LinkAnnotation.Clickable(
        tag = "terms_and_conditions",
        styles = interactiveStyles,
        linkInteractionListener = LinkInteractionListener {
            onTermsClicked()
        },
    )

    // indexOf finds the first occurrence of the link text. For example, header "Accept the Terms
    // now" with link "Terms" gives linkStart 11 and linkEnd 16, which splits into "Accept the ",
    // "Terms" and " now".
    val linkStart = annotatedHeader.indexOf(termsLink)

    val linkEnd = linkStart + (termsLink.length)

    val annotated = buildAnnotatedString {
        // A result of -1 means the link text does not appear in the resolved header, so the whole
        // header is shown as plain text with no clickable part.
        if (linkStart >= 0) {
            // Regular text before link
            append(annotatedHeader.substring(0, linkStart))

            // Clickable link
            withLink(termsClickTag) {
                append(termsLink)
            }

            // Rest of text after link
            val remainingText = annotatedHeader.substring(linkEnd)
            append(remainingText)
        } else {
            // Fallback if link text not found
            append(annotatedHeader)
        }
    }

    // The caller's modifier is applied only to this Text, not to the link styling.
    Text(
        text = annotated,
        color = getAppColors().textPrimary,
        fontSize = 13.sp,
        lineHeight = 18.sp,
        modifier = modifier,
        style = MaterialTheme.typography.bodyMedium,
    )
}
