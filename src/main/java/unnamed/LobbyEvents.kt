/*
 * Defines the lobby's analytics events as fixed AnalyticsEvent subclasses: each sets its event
 * key, some set a category, and only the loyalty banner event passes a parameter.
 */
package unnamed

/** What the lobby reports when its games, menu, tabs, matches and loyalty entries are opened. */
class KinoClickedEvent : AnalyticsEvent(eventKey = "LOBBY_KINO")
/**
 * Game tile clicks use plain LOBBY_ keys and leave the category to AnalyticsEvent's default.
 */
class PowerspinClickedEvent : AnalyticsEvent(eventKey = "LOBBY_POWERSPIN")
class FireblazeClickedEvent : AnalyticsEvent(eventKey = "LOBBY_FIREBLAZE")
class EurojackpotClickedEvent : AnalyticsEvent(eventKey = "LOBBY_EUROJACKPOT")
class SportsbookClickedEvent : AnalyticsEvent(eventKey = "LOBBY_SPORTSBOOK")
class MatchClickedEvent : AnalyticsEvent(eventKey = "LOBBY_MATCH")
/**
 * Menu entries report LOBBY_MENU_ keys, kept apart from the tiles for the same game.
 */
class KinoMenuClickedEvent : AnalyticsEvent(eventKey = "LOBBY_MENU_KINO")
class SportsbookMenuClickedEvent : AnalyticsEvent(eventKey = "LOBBY_MENU_SPORTSBOOK")
class FireblazeMenuClickedEvent : AnalyticsEvent(eventKey = "LOBBY_MENU_FIREBLAZE")
/**
 * Tab events share the LOBBY_TAB_ prefix, keyed by the tab opened.
 */
class ScanTabClickedEvent : AnalyticsEvent(eventKey = "LOBBY_TAB_SCAN")
class MyBetsTabClickedEvent : AnalyticsEvent(eventKey = "LOBBY_TAB_MY_BETS")
class GamesTabClickedEvent : AnalyticsEvent(eventKey = "LOBBY_TAB_GAMES")
class RewardsTabClickedEvent : AnalyticsEvent(eventKey = "LOBBY_TAB_REWARDS")
/**
 * From here on each event names its category: MISSION for missions, REWARDS for vouchers and
 * loyalty.
 */
class ShowMissionsClickedEvent : AnalyticsEvent(category = "MISSION", eventKey = "LOBBY_SHOW_MISSIONS")
class CreateVoucherClickedEvent : AnalyticsEvent(category = "REWARDS", eventKey = "LOBBY_CREATE_VOUCHER")
class LoyaltyClickedEvent : AnalyticsEvent(category = "REWARDS", eventKey = "LOBBY_LOYALTY")
class NonLoyaltyPromptEvent : AnalyticsEvent(category = "REWARDS", eventKey = "LOBBY_NON_LOYALTY_PROMPT")

/** A loyalty banner's button: its type goes as BUTTON_TYPE. */
class LoyaltyBannerButtonEvent(buttonType: String) :
    AnalyticsEvent(category = "REWARDS", eventKey = "LOBBY_LOYALTY_BANNER_BUTTON", params = mapOf("BUTTON_TYPE" to buttonType))
