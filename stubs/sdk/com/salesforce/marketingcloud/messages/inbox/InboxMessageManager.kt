package com.salesforce.marketingcloud.messages.inbox

/** Stand-in for the Marketing Cloud inbox: messages in memory that tests can add. */
class InboxMessageManager {
    val messages = mutableListOf<InboxMessage>()
    val unreadMessageCount: Int get() = messages.count { !it.read() }

    fun setMessageRead(id: String) {
        messages.filter { it.id() == id }.forEach { it.read = true }
    }

    fun deleteMessage(id: String) {
        messages.removeAll { it.id() == id }
    }
}
