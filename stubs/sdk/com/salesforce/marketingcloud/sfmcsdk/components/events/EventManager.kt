package com.salesforce.marketingcloud.sfmcsdk.components.events

/** Stand-in for the Marketing Cloud SDK's custom events: a name and its attributes. */
data class Event(val name: String, val attributes: Map<String, Any?>)

class EventManager {
    companion object {
        fun customEvent(name: String, attributes: Map<String, Any?> = emptyMap()): Event? =
            name.takeIf { it.isNotBlank() }?.let { Event(it, attributes) }
    }
}
