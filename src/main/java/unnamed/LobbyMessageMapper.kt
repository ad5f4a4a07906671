/*
 * Turns lobby message events and Marketing Cloud inbox messages into InboxUiItem rows for a
 * Compose list. Both methods return an empty list when fromLobby is false, keep only the first
 * item for each itemId, and wrap each read-status colour in mutable state.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import com.salesforce.marketingcloud.messages.inbox.InboxMessage

class LobbyMessageMapper {
  fun fromEvents(
    fromLobby: Boolean,
    messages: List<InboxMessage2>,
  ): List<InboxUiItem> = messages.mapNotNull {
    // When fromLobby is false every message maps to null, so mapNotNull leaves an empty list.
    if (!fromLobby) return@mapNotNull null

    val color = if (!it.read) R.color.unreadMessage else R.color.readMessage

    InboxUiItem(
      itemId = it.msgId.toString(),
      title = it.subject,
      dateMillis = it.createdMillis,
      url = "",
      readStatusColor = mutableStateOf(color),
      iconRes = R.drawable.lobbyItem,
      olInboxMessage = it,
      sfInboxMessage = null,
    )
  }.distinctBy { it.itemId }.toMutableStateList()

  fun fromInboxMessages(
    fromLobby: Boolean,
    messages: List<InboxMessage>,
  ): List<InboxUiItem> = messages.mapNotNull {
    if (!fromLobby) return@mapNotNull null

    val isRead = it.read()
    val color = if (!isRead) { R.color.unreadMessage } else { R.color.readMessage }

    // A missing subject becomes an empty title and a missing send date becomes 0L, and only
    // sfInboxMessage is set.
    InboxUiItem(
        itemId = it.id(),
        title = it.subject() ?: "",
        dateMillis = it.sendDateUtc()?.time ?: 0L,
        url = it.url(),
        readStatusColor = mutableStateOf(color),
        iconRes = R.drawable.lobbyItem,
        olInboxMessage = null,
        sfInboxMessage = it,
    )
  }.distinctBy { it.itemId }.toMutableStateList()
}
