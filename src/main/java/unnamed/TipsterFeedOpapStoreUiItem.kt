/*
 * Groups three Compose state holders for one store entry: visibility, store id and the button's
 * text resource. By default the entry is hidden, has an empty id and uses
 * tipster_feed_store_button.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

data class TipsterFeedOpapStoreUiItem(
    val isVisible: MutableState<Boolean> = mutableStateOf(false),
    val storeId: MutableState<String> = mutableStateOf(""),
    val buttonTextRes: MutableState<Int> = mutableIntStateOf(R.string.tipster_feed_store_button)
)
