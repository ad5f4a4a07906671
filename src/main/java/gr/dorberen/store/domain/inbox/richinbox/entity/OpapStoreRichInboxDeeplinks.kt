/*
 * Catalogue of rich inbox deep link targets. Each one pairs a route path, which may contain
 * slashes, with an optional query parameter name. Entries given one argument take the default
 * queryKey.
 */
package gr.dorberen.store.domain.inbox.richinbox.entity

import androidx.annotation.Keep

@Keep
enum class OpapStoreRichInboxDeeplinks(val path: String, val queryKey: String = "") {
    RESET_PASSWORD("reset_password"),
    COMMUNICATION_CONSENTS("communications"),
    WALLET("wallet"),
    OPAP_PLAY("play"),
    LOBBY("lobby"),
    FREE_GAME("freegame"),
    LOBBY_GAMES("lobbygames"),
    MENU("menu"),
    TIPSTER("tipster/welcome"),
    TIPSTER_CLOSED_GROUP("tipster/profile", "loyaltyId"),
    TIPSTER_RANKING("tipster/leaderboards"),
    TIPSTER_WINNERS("tipster/leaderboards", "winners"),
    TIPSTER_OUTCOME("tipster/outcome", "outcome"),
    TIPSTER_HOT_BETS("tipster/hotbets"),
    EXPERIENTIAL_DRAWS("experiential"),
    LOYALTY_REWARDS_WHEEL("loyalty/wheel"),
    LOYALTY_OPAP_REWARDS("loyalty/opap_rewards"),        // Loyalty-related deep links
    LOYALTY_SCAN("scan"),
    LOYALTY_REWARDS_SETTINGS("loyalty/register"),
    LOYALTY_REWARDS_MONTHLY_DRAW("loyalty/draws"),
    LOYALTY_MY_REWARDS("loyalty/my_rewards"),
    LOYALTY_MISSIONS("loyalty/missions"),
    LOYALTY_ABOUT("loyalty/about"),
    LOYALTY_MY_VOUCHERS("loyalty/virtual_bucket"),
    LOYALTY_TIER_BENEFITS("loyalty/tier_benefits"),
    /**
     * Product entries that need a parameter name it in queryKey, for example gameId or
     * tournamentId.
     */
    PRODUCT_STOIXIMA_PLAY("game/stoixima", "gameId"),
    PRODUCT_STOIXIMA_TOURNAMENT("game/stoixima/tournament", "tournamentId"),
    /**
     * All five virtuals entries share the virtuals_type key. The generic game/virtuals path and
     * the sport-specific paths differ only in path.
     */
    PRODUCT_VIRTUALS_PLAY("game/virtuals", "virtuals_type"),
    PRODUCT_VIRTUALS_PLAY_FOOTBALL("game/virtuals/football", "virtuals_type"),
    PRODUCT_VIRTUALS_PLAY_BASKETBALL("game/virtuals/basketball", "virtuals_type"),
    PRODUCT_VIRTUALS_PLAY_RACING("game/virtuals/racing", "virtuals_type"),
    PRODUCT_VIRTUALS_PLAY_MATCHDAY("game/virtuals/matchday", "virtuals_type"),
    /**
     * The play and results entries from here to the end set no parameter and keep the default
     * queryKey.
     */
    PRODUCT_KINO_PLAY("game/kino/play"),
    PRODUCT_POWERSPIN_PLAY("game/powerspin/play"),
    PRODUCT_EUROJACKPOT_PLAY("game/eurojackpot/play"),
    PRODUCT_FIREBLAZE_PLAY("game/fireblaze/play"),
    PRODUCT_SCRATCH_PAGE("game/scratch"),
    PRODUCT_TZOKER_RESULTS("game/tzoker"),
    PRODUCT_LOTTO_RESULTS("game/lotto"),
    PRODUCT_PROTO_RESULTS("game/proto"),
    PRODUCT_SUPER3_RESULTS("game/super3"),
    PRODUCT_EXTRA5_RESULTS("game/extra5")
}
