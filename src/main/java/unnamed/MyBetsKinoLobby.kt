package unnamed

/**
 * Analytics event whose screen name is fixed by this class.
 */
class MyBetsKinoLobby : AnalyticsEvent(screen = "MY_BETS_KINO_LOBBY")
