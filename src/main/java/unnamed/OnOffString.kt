package unnamed

/** "on" or "off", as the analytics events report a switch. */
fun Boolean.toOnOffString(): String = if (this) "on" else "off"
