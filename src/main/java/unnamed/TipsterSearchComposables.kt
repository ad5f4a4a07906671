/*
 * Builds a Compose search screen with a text field, a hint line, a horizontal row of category
 * chips and a vertical list of results. The results are grouped under pinned headers for stores
 * and tipsters. TipsterSearchScreen hands everything to TipsterSearchContent, which stacks these
 * parts top to bottom in one Column. Text edits, category taps and result taps all leave through
 * the callbacks the caller passes in. A result tap reports an id plus a Boolean that is true for a
 * store row and false for a tipster row.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.StateFlow

/**
 * Emits the chip row and then a divider as siblings, so the caller's Column places the divider
 * directly under the row rather than inside it.
 */
@Composable
private fun TipsterSearchFilters(
  categories: List<TipsterSearchCategory>,
  onSelectedCategory: (TipsterSearchCategory) -> Unit,
) {
  LazyRow(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(horizontal = Dimensions.size2)
        .padding(vertical = Dimensions.size2),
    horizontalArrangement = Arrangement.spacedBy(Dimensions.size2)
  ) {
    CategoryRowContent(categories, onSelectedCategory)
  }
  HorizontalDivider(color = ColorPalette.main)
}

/**
 * Declared as a LazyListScope extension so it can call items; it is not itself composable. Each
 * chip hands the whole category object, not its index, to the callback.
 */
private fun LazyListScope.CategoryRowContent(
  categories: List<TipsterSearchCategory>,
  onSelectedCategory: (TipsterSearchCategory) -> Unit,
) {
  // No key is given, so item identity is the position in the list; reordering categories rebinds
  // chips by index.
  items(count = categories.size) { index ->
    val category = categories[index]

    TipsterCategoryItem(
      item = category.item,
      onClick = { onSelectedCategory(category) }
    )
  }
}


@Composable
private fun TipsterSearchResults(
  uiState: TipsterSearchUiState,
  onSearchResultClicked: (String, Boolean) -> Unit,
) {
  // Spacing applies between every lazy entry, headers included, and the padding wraps the whole
  // list.
  LazyColumn(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(Dimensions.size2),
    state = rememberLazyListState(),
    verticalArrangement = Arrangement.spacedBy(Dimensions.size2)
  ) {
    buildResultsList(uiState, onSearchResultClicked)
  }
}

/**
 * Stores always come before tipsters, and each section is gated by its own flag. With both flags
 * false the list has no entries, and with one false only the other section and its header appear.
 */
private fun LazyListScope.buildResultsList(
  uiState: TipsterSearchUiState,
  onSearchResultClicked: (String, Boolean) -> Unit,
) {
  if (uiState.showStores) {
    // The sticky header stays pinned at the top while its section scrolls, until the next
    // section's header pushes it out.
    stickyHeader { TipsterSearchCategoryLabel(R.string.tipster_search_stores) }
    // The value is read once into a local, so the count and the index lookups below use the same
    // snapshot.
    val storeResults = uiState.storeItems.value
    items(
      count = storeResults.size
    ) { index ->
      val storeItem = storeResults[index]
      storeItem.DrawContent(onSearchResultClicked)
    }
  }

  if (uiState.showTipsters) {
    stickyHeader { TipsterSearchCategoryLabel(R.string.tipster_search_tipsters) }
    val tipsterResults = uiState.tipsterItems.value
    items(
      count = tipsterResults.size
    ) { index ->
      val tipsterItem = tipsterResults[index]
      tipsterItem.DrawContent(onSearchResultClicked)
    }
  }
}


@Composable
fun TipsterSearchScreen(
  uiState: TipsterSearchUiState,
  onTextChanged: (String) -> Unit,
  onSelectedCategory: (TipsterSearchCategory) -> Unit,
  onSearchResultClicked: (String, Boolean) -> Unit,
) = TipsterSearchContent(
  uiState,
  onTextChanged,
  onSelectedCategory,
  onSearchResultClicked
)

/**
 * The whole row is clickable and reports the store id with true. Each text line is a localized
 * label, a space, then the value, for example "<label> 42".
 */
@Composable
fun TipsterSearchStoreItem(
  id: String,
  address: String,
  onSearchResultClicked: (String, Boolean) -> Unit,
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clickable { onSearchResultClicked(id, true) },
    horizontalArrangement = Arrangement.spacedBy(Dimensions.size32),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Image(
      painter = painterResource(R.drawable.ic_store_new),
      contentDescription = null,
      modifier = Modifier
        .size(36.dp)
        .background(color = Color.Transparent, shape = CircleShape),
      contentScale = ContentScale.Crop
    )
    Column {
      Text(
        text = "${stringResource(R.string.tipster_search_store_id)} $id",
        fontSize = adjustedFontSize(16.sp),
        color = Color.Black,
        maxLines = 1,
        style = MaterialTheme.typography.bodyLarge
      )
      Text(
        text = "${stringResource(R.string.tipster_search_store_address)} $address",
        fontSize = adjustedFontSize(14.sp),
        color = Color.Black.copy(alpha = .6f),
        maxLines = 2,
        style = MaterialTheme.typography.bodySmall
      )
    }
  }
  HorizontalDivider(
    modifier = Modifier
      .padding(vertical = Dimensions.size2),
    color = Color.Black.copy(alpha = .1f)
  )
}

/**
 * Turns the search text StateFlow into Compose State, collecting only while the lifecycle is at
 * least started. The State object itself, not its current string, is passed on.
 */
@Composable
private fun TipsterSearchTextField(
  searchText: StateFlow<String>,
  onTextChanged: (String) -> Unit
) {
  val text = searchText.collectAsStateWithLifecycle()
  TipsterTextField(
    modifier = Modifier
      .padding(horizontal = Dimensions.size2),
    text = text,
    labelRes = R.string.tipster_search_field_label,
    onTextChanged = onTextChanged,
  )
}

/**
 * Reports the loyaltyId with false, which the shared callback uses to tell tipsters apart from
 * stores.
 */
@Composable
fun TipsterSearchTipsterItem(
  loyaltyId: String,
  nickname: String,
  points: String,
  followers: String,
  pictureUrl: String?,
  onSearchResultClicked: (String, Boolean) -> Unit,
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clickable { onSearchResultClicked(loyaltyId, false) },
    horizontalArrangement = Arrangement.spacedBy(Dimensions.size32),
    verticalAlignment = Alignment.CenterVertically
  ) {
    AsyncImage(
      model = pictureUrl.loadNullableImageWithCrossfade(R.drawable.ic_avatar_placeholder),
      contentDescription = null,

      modifier = Modifier
        .size(36.dp)
        .clip(CircleShape),
      contentScale = ContentScale.Crop
    )
    // Weight 1f gives the text column all the width left after the 36dp image and the row spacing.
    Column(
      modifier = Modifier
        .weight(1f)
    ) {
      Text(
        text = nickname,
        fontSize = adjustedFontSize(16.sp),
        color = Color.Black,
        maxLines = 1,
        style = MaterialTheme.typography.bodyLarge
      )
      Text(
        text = "${stringResource(R.string.tipster_search_points)} $points | ${stringResource(R.string.tipster_search_followers)} $followers",
        fontSize = adjustedFontSize(14.sp),
        color = Color.Black.copy(alpha = .6f),
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall
      )
    }
  }
  HorizontalDivider(
    modifier = Modifier
      .padding(vertical = Dimensions.size2),
    color = Color.Black.copy(alpha = .1f)
  )
}

/**
 * Expression-bodied. Children stack as search field, hint text, category chips with their divider,
 * and results, all left-aligned with vertical padding.
 */
@Composable
private fun TipsterSearchContent(
  uiState: TipsterSearchUiState,
  onTextChanged: (String) -> Unit,
  onSelectedCategory: (TipsterSearchCategory) -> Unit,
  onSearchResultClicked: (String, Boolean) -> Unit
) = Column(
  modifier =
    Modifier
      .fillMaxWidth().padding(vertical = Dimensions.size2),
  horizontalAlignment = Alignment.Start,
) {

  TipsterSearchTextField(
    searchText = uiState.searchText,
    onTextChanged = onTextChanged
  )

  Text(
    text = stringResource(R.string.tipster_search_categories_info),
    fontSize = adjustedFontSize(12.sp),
    color = Color.Black.copy(alpha = .6f),
    modifier = Modifier.padding(bottom = Dimensions.size6, start = Dimensions.size32, end = Dimensions.size32),
    style = MaterialTheme.typography.bodyLarge
  )

  TipsterSearchFilters(
    categories = uiState.categories,
    onSelectedCategory = onSelectedCategory,
  )

  TipsterSearchResults(
    uiState = uiState,
    onSearchResultClicked = onSearchResultClicked,
  )
}

/**
 * Section header text drawn in the main palette color, taking a string resource id.
 */
@Composable
private fun TipsterSearchCategoryLabel(@StringRes id: Int) {
  Text(
    text = stringResource(id),
    fontSize = adjustedFontSize(16.sp),
    color = ColorPalette.main,
    style = MaterialTheme.typography.titleMedium
  )
}
