/*
 * Renders footer navigation as a wrapping row of categories, each a fixed-width column with a
 * localized heading above its link texts. AppFooterNavigationLinks emits one
 * FooterNavigationCategory per category in list order, and FlowRow moves categories to a new line
 * when the row runs out of width. Each category turns its raw title key into a string resource
 * through getCategoryTitleRes. Each link sends only its redirectUrl up through the onUrlClicked
 * callback that is passed down from the top.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun AppFooterNavigationLinks(
    navigationLinks: ListSlice<FooterNavigationCategoryModel>,
    onUrlClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        navigationLinks.forEach { category ->
            FooterNavigationCategory(category, onUrlClicked)
        }
    }
}

@Composable
private fun FooterNavigationCategory(
    category: FooterNavigationCategoryModel,
    onUrlClicked: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(top = 24.dp)
            .width(footerCategoryWidth().dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        with(LocalContext.current) {
            // The resolved heading is cached by title key, so the resource lookup runs again only
            // when category.title changes.
            val categoryTitle = remember(category.title) {
                // An unknown key gives -1, which takeIf turns into null and orEmpty into an empty
                // heading; for example "careers" yields "" instead of a failed getString call.
                getCategoryTitleRes(category.title)
                    .takeIf { it != -1 }
                    ?.let { getString(it) }
                    .orEmpty()
            }
            Text(
                modifier = Modifier.padding(start = 16.dp),
                text = categoryTitle,
                style = SBTheme.typography.headline,
                color = SBTheme.colors.genericTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // The modifier order matters: clip comes before clickable, so the ripple stays inside the
        // link shape, and the trailing 2dp padding lies inside the clickable area.
        category.navigationItemList.forEach { item ->
            Text(
                modifier = Modifier
                    .padding(start = 14.dp)
                    .clip(footerLinkShape())
                    .clickable {
                        // Only the link's address is handed over; the caller decides how to
                        // open it.
                        onUrlClicked(item.redirectUrl)
                    }
                    .padding(2.dp),
                text = item.title,
                style = SBTheme.typography.body,
                color = SBTheme.colors.genericTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@StringRes
private fun getCategoryTitleRes(title: String): Int {
    // Matching is exact and case-sensitive, so "Company" falls through to -1.
    return when (title) {
        "company" -> R.string.company
        "support" -> R.string.support
        "useful-links" -> R.string.useful_links
        else -> -1
    }
}
