package com.salesforce.marketingcloud.messages.inbox

import java.util.Date

/** Stand-in for a Marketing Cloud inbox message, with the accessors the app calls. */
class InboxMessage(
    private val id: String,
    private val subject: String?,
    private val sendDateUtc: Date?,
    private val url: String,
    var read: Boolean = false,
) {
    fun id() = id
    fun subject() = subject
    fun sendDateUtc() = sendDateUtc
    fun url() = url
    fun read() = read
}
