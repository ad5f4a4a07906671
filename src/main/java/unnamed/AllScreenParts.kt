package unnamed

import android.content.Context
import android.webkit.URLUtil
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import coil.compose.rememberAsyncImagePainter
import kotlinx.collections.immutable.toImmutableList

/** The line under each section of the All screen. */
@Composable
fun SectionDivider(theme: AllScreenTheme) {
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        thickness = theme.dividerColorPrimary.width,
        color = theme.textColorSecondary.copy(alpha = 0.2f),
    )
}

/** A chip button with an icon and a label, drawn in its pressed colours while held. */
@Composable
fun ButtonChip(
    background: Color,
    pressedBackground: Color,
    content: Color,
    pressedContent: Color,
    border: BorderStroke,
    pressedBorder: BorderStroke,
    imageResource: Painter,
    textContent: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val shape = RoundedCornerShape(4.dp)
    Row(
        modifier = modifier
            .background(if (pressed) pressedBackground else background, shape)
            .border(if (pressed) pressedBorder else border, shape)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(imageResource, null, Modifier.size(20.dp), colorFilter = ColorFilter.tint(if (pressed) pressedContent else content))
        Text(text = textContent, color = if (pressed) pressedContent else content, maxLines = 1, style = SBTheme.typography.label)
    }
}

/** A section's title with the icon the CMS gives it. */
@Composable
fun TitleHeaderWithIcon(title: String, iconUrl: String, colorFilter: ColorFilter) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (iconUrl.isNotEmpty()) {
            Image(rememberUrlPainter(iconUrl), null, Modifier.size(20.dp), colorFilter = colorFilter)
        }
        Text(text = title, color = SBTheme.colors.primary, maxLines = 1, style = SBTheme.typography.titleMedium)
    }
}

/** The company section: the CMS's company links, one a row. */
@Composable
fun CompanySection(theme: AllScreenTheme, menuSection: MenuSectionUi, onMenuItemClicked: (MenuItemModel) -> Unit) {
    val items = menuSection.items.filter { !it.label.isNullOrEmpty() }
    if (items.isEmpty()) return
    TitleHeader(text = menuSection.title.ifEmpty { stringResource(R.string.all_company_title) }, modifier = Modifier.fillMaxWidth())
    items.forEach { item ->
        Text(
            text = item.label.orEmpty(),
            modifier = Modifier.fillMaxWidth().clickable { onMenuItemClicked(item) }.padding(horizontal = 16.dp, vertical = 8.dp),
            color = theme.textColorPrimary,
            style = SBTheme.typography.label,
        )
    }
    SectionDivider(theme)
}

/** The virtual sports, a row of their icons; a tap opens the virtual sport by its code and name. */
@Composable
fun VirtualsSection(
    theme: AllScreenTheme,
    virtuals: ListSlice<AllSportUi>,
    navigateToVirtuals: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
) {
    if (virtuals.isEmpty()) return
    TitleHeader(text = stringResource(R.string.all_virtuals_title), modifier = Modifier.fillMaxWidth())
    LazyRow(modifier = modifier) {
        items(virtuals) { virtual ->
            SportIconWithName(virtual.id, virtual.name, isLoading, { navigateToVirtuals(virtual.id, virtual.name) }, Modifier.padding(horizontal = 3.dp, vertical = 6.dp))
        }
    }
    SectionDivider(theme)
}

/** The language switch's texts: the language it offers and that language's code. */
class LanguageResources(val label: Int, val languageCode: String) {
    companion object {
        /** Shown while the menu is in Greek: it offers English. */
        val greek = LanguageResources(R.string.all_language_english, "en")
        val defaultLanguage = LanguageResources(R.string.all_language_greek, "el")
    }
}

/** The All screen's last item: the language switch, which hands its language's code to the link action. */
fun LazyListScope.LanguageSelector(resources: LanguageResources, onSecondaryLinkAction: (String) -> Unit) {
    item(key = "languageSelector") {
        Text(
            text = stringResource(resources.label),
            modifier = Modifier.fillMaxWidth().clickable { onSecondaryLinkAction(resources.languageCode) }.padding(16.dp),
            color = SBTheme.colors.textAccent,
            style = SBTheme.typography.label,
        )
    }
}

/** The promotion's footer under the primary menu. */
@Composable
fun PromoFooter(theme: AllScreenTheme) {
    SectionDivider(theme)
}

/** A painter that loads the image at a URL. */
@Composable
fun rememberUrlPainter(url: String?): Painter = rememberAsyncImagePainter(url)

fun String.isValidUrl(): Boolean = URLUtil.isValidUrl(this)

/** While loading, a box of [color] (grey unless given) in place of the content. */
fun Modifier.loadingPlaceholder(visible: Boolean, color: Color = Color.LightGray): Modifier =
    drawWithContent { if (visible) drawRect(color) else drawContent() }

/** The sports row's stand-ins while the sports load. */
fun placeholderSports(): ListSlice<AllSportUi> =
    (1..6).map { AllSportUi(id = "placeholder$it", name = "", iconUrl = "") }.toImmutableList()

/** Coming back to the screen fetches its data again. */
fun isRefreshEvent(event: Lifecycle.Event): Boolean = event == Lifecycle.Event.ON_RESUME

/** The sports' icons, by sport id. */
object ColorResolver {
    fun resolveSportIcon(sportId: String, selected: Boolean, mode: ThemeMode2, context: Context): Int {
        val id = context.resources.getIdentifier("ic_sport_$sportId", "drawable", context.packageName)
        return if (id != 0) id else R.drawable.ic_sport_default
    }

    /** A sport chip's icon: its sport's. */
    fun iconResFor(chip: ChipModel, selected: Boolean, mode: ThemeMode, context: Context): Int =
        resolveSportIcon(chip.sportId.ifEmpty { chip.id }, selected, ThemeMode2.LIGHT, context)

    /** A chips row scrolls to the selected chip, when one is selected. */
    fun shouldScrollTo(chip: ChipModel): Boolean = chip.id.isNotEmpty()

    /** The bet-lock chip that the next-24h coupon adds after its sports when the CMS enables bet lock. */
    fun emptyChip(resources: AppSettings): ChipModel = ChipModel(id = "bet-lock", name = resources.getString(R.string.bet_lock_title))

    /** Sport chips with their sport's chip image from the assets configuration, where they have none. */
    fun resolveChipColors(chips: List<ChipModel>, azMenuModelManager: AzMenuModelManager): List<ChipModel> =
        chips.map { chip -> chip.copy(iconUrl = chip.iconUrl ?: azMenuModelManager.getChipImageUrl(chip.sportId.ifEmpty { chip.id })) }
}

/** A chip's icon from its URL. */
@Composable
fun RemoteIcon(url: String, modifier: Modifier = Modifier) {
    Image(rememberUrlPainter(url), null, modifier)
}

/** While [visible], a box of [color] (grey when unspecified) in place of the content. */
fun Modifier.placeholderIf(visible: Boolean, color: Color): Modifier =
    if (visible) drawWithContent { drawRect(if (color.isSpecified) color else Color.LightGray) } else this

/** Scrolls so that the item at [index] stands in the middle of the list. */
suspend fun LazyListState.animateScrollToItemCentered(index: Int) {
    val size = layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }?.size ?: 0
    val viewport = layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset
    animateScrollToItem(index, -((viewport - size) / 2))
}

/** Stand-in chips that a disabled chips row shows while its data loads. */
object TestDataFactory {
    fun createDummyCompetitions(): ListSlice<ChipModel> =
        (1..4).map { ChipModel(id = "placeholder$it", name = "Competition") }.toImmutableList()

    /** Stand-in stories that the stories row shows while the CMS's load. */
    fun createStories(size: Int = 5): ListSlice<Story> =
        List(size) { Story("placeholder$it", "", "", "", "", "", emptyList(), StoryType.SINGLE) }.toImmutableList()
}
