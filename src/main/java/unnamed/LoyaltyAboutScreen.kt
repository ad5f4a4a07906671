/*
 * Shows a header image above a list of tappable items. LoyaltyAboutScreen reads the two State
 * values and passes plain values to LoyaltyAboutContent. LoyaltyAboutContent always draws the
 * image, then chooses the body from the list: nothing for null, a centred message for empty, or a
 * lazy list otherwise. Each row's click closure holds its own AboutItem and hands it back through
 * the single callback passed in at the top.
 */
package unnamed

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

@Composable
public fun LoyaltyAboutContent(
           imageUrl: String?,
           list: List<AboutItem>?,
   onLoyaltyAboutItemClicked: (AboutItem) -> Unit
) {
    Column(
        modifier = Modifier.background(color = ColorPalette.screenBackground())
    ) {
        LoyaltyAboutImage(imageUrl = imageUrl)
        // A null list leaves only the image. LoyaltyAboutScreen passes a non-null List, so this
        // case only arises when LoyaltyAboutContent is called directly.
        if (list != null) {
            if (list.isEmpty()) {
                LoyaltyAboutEmptyContent()
            } else {
                LoyaltyAboutList(
                    list = list,
                    onLoyaltyAboutItemClicked = onLoyaltyAboutItemClicked,
                    modifier = Modifier.padding(horizontal = Dimensions.size2)
                )
            }
        }
    }
}

@Composable
private fun LoyaltyAboutEmptyContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = ResourceIds.loyalty_about_empty),
            color = ColorPalette.textPrimary(),
            fontSize = adjustedFontSize(18.sp)
        )
    }
}

@Composable
private fun LoyaltyAboutImage(
   imageUrl: String?
) {
    // A null imageUrl skips the request builder and gives AsyncImage a null model.
    val imageRequest = imageUrl?.loadImageWithCrossfade()
    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = Modifier
            .aspectRatio(ratio = 2.4f),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun LoyaltyAboutItem(
           iconUrl: String,
   text: String,
        onClick: () -> Unit
) {
    LoyaltyCard(
        color = Color.White,
        onClick = onClick
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Dimensions.size2,
                    vertical = Dimensions.size32
                ),
            horizontalArrangement = Arrangement.spacedBy(space = Dimensions.size2),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = iconUrl.loadImageWithCrossfade(),
                contentDescription = null,
                modifier = Modifier.size(size = 56.dp)
            )
            Text(
                text = text,
                modifier = Modifier.weight(weight = 1f),
                color = ColorPalette.textPrimary(),
                fontSize = adjustedFontSize(16.sp),
                style = MaterialTheme.typography.bodyMedium
            )
            Icon(
                painter = painterResource(id = R.drawable.loyalty_about_item_icon),
                contentDescription = null,
                modifier = Modifier.size(size = 24.dp),
                tint = ColorPalette.textPrimary()
            )
        }
    }
}

@Composable
private fun LoyaltyAboutList(
           list: List<AboutItem>,
   onLoyaltyAboutItemClicked: (AboutItem) -> Unit,
       modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(top = Dimensions.size2, bottom = Dimensions.size80Alt),
        verticalArrangement = Arrangement.spacedBy(space = Dimensions.size2)
    ) {
        populateLazyList(list, onLoyaltyAboutItemClicked)
    }
}

private fun LazyListScope.populateLazyList(
    list: List<AboutItem>,
    onLoyaltyAboutItemClicked: (AboutItem) -> Unit
) {
    // No key is given, so rows are identified by their position in the list.
    items(list) { item ->
        LoyaltyAboutItem(
            item.icon,
            item.iconText,
            {
                // The lambda captures this row's own item, so a tap reports the AboutItem that the
                // row shows.
                onLoyaltyAboutItemClicked(item)
            }
        )
    }
}

@Composable
public fun LoyaltyAboutScreen(
           imageUrl: State<String?>,
              items: State<List<AboutItem>>,
   onLoyaltyAboutItemClicked: (AboutItem) -> Unit
){
    LoyaltyAboutContent(
        imageUrl = imageUrl.value,
        list = items.value,
        onLoyaltyAboutItemClicked = { onLoyaltyAboutItemClicked(it) }
    )
}
