package unnamed

import com.salesforce.marketingcloud.messages.inbox.InboxMessage

class LobbyMessageMapper {
  /**
   * When messages share an item id, only the first is kept.
   */
  fun fromEvents(
    fromLobby: Boolean,
    messages: List<InboxMessage2>,
  ): List<InboxUiItem> = messages.mapNotNull {
    // Outside the lobby every message maps to null, so no items are built.
    if (!fromLobby) return@mapNotNull null

    val color = if (!it.isRead) ColorResources.unreadMessage else ColorResources.readMessage

    InboxUiItem(
      null,
      it.msgId.toString(),
      it.subject,
      it.createdMillis,
      "",
      color.toColorValue(),
      InboxResources.lobbyItem,
      it,
      null,
    )
  }.distinctBy { it.itemId }.toItemList()

  fun fromInboxMessages(
    fromLobby: Boolean,
    messages: List<InboxMessage>,
  ): List<InboxUiItem> = messages.mapNotNull {
    if (!fromLobby) return@mapNotNull null

    val isRead = it.read()
    val color = if (!isRead) { ColorResources.unreadMessage } else { ColorResources.readMessage }

    // A missing subject becomes empty and a missing send date becomes 0.
    InboxUiItem(
        null,
        it.id(),
        it.subject() ?: "",
        it.sendDateUtc()?.time ?: 0L,
        it.url(),
        color.toColorValue(),
        InboxResources.lobbyItem,
        null,
        it,
        null
    )
  }.distinctBy { it.itemId }.toItemList()
}
