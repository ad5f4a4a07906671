/*
 * Analytics event identified by the key MY_BETS_KINO_LOBBY, with nothing else set.
 */
package unnamed

class MyBetsKinoLobby : AnalyticsEvent(eventKey = "MY_BETS_KINO_LOBBY")
