/*
 * Holds one inbox row for Compose next to the message it came from; its MutableState fields let
 * the UI recolor or hide the row in place.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import java.util.UUID

data class InboxUiItem(
    val lazyListId: String = UUID.randomUUID().toString(),
    val itemId: String,
    val title: String,
    val dateMillis: Long,
    val url: String,
    val readStatusColor: MutableState<Int>,
    val iconRes: Int = R.drawable.ic_inbox_item,
    val olInboxMessage: InboxMessage2?,
    val sfInboxMessage: InboxMessage?,
    val visible: MutableState<Boolean> = mutableStateOf(true),
)
