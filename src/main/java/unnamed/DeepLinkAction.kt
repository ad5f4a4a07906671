package unnamed

/** A deep link the Kino lobby was opened by (KinoLobbyFragment hands it to its view model). */
class DeepLinkAction
