package unnamed

/** An event that the push SDK tracks: its type and the label that carries its value. */
open class PribeLixEvent(val label: String, val type: String = "app_open")

/** The event sent when the app closes. */
class StoreCloseAppEvent(label: String) : PribeLixEvent(label, "app_close")
