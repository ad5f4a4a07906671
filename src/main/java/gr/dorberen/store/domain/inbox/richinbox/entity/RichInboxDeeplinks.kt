/*
 * Maps each rich inbox deeplink target to a path string and, for some targets, a query key naming
 * a parameter that goes with the link. Paths use slashes for nested sections. Several targets
 * share a path and differ only by queryKey, so matching on path alone can be ambiguous.
 */
package gr.dorberen.store.domain.inbox.richinbox.entity

import androidx.annotation.Keep

@Keep
enum class RichInboxDeeplinks(val path: String, val queryKey: String = "") {
    RESET_PASSWORD("reset_password"),
    COMMUNICATION_CONSENTS("communications"),
    WALLET("wallet"),
    LOBBY("lobby"),

    LOBBY_GAMES("lobbygames"),
    MENU("menu"),
    TIPSTER("tipster/welcome"),
    TIPSTER_CLOSED_GROUP("tipster/profile", queryKey = "loyaltyId"),
    TIPSTER_RANKING("tipster/leaderboards"),
    /**
     * Shares "tipster/leaderboards" with TIPSTER_RANKING; only the "winners" queryKey separates
     * the two.
     */
    TIPSTER_WINNERS("tipster/leaderboards", queryKey = "winners"),
    TIPSTER_OUTCOME("tipster/outcome", queryKey = "outcome"),
    TIPSTER_HOT_BETS("tipster/hotbets"),
    LOYALTY_ALLWYN_REWARDS("loyalty/allwyn_rewards"),
    /**
     * LOYALTY_SCAN is the one loyalty entry whose path lacks the "loyalty/" prefix.
     */
    LOYALTY_SCAN("scan"),
    LOYALTY_REWARDS_SETTINGS("loyalty/register"),
    LOYALTY_REWARDS_MONTHLY_DRAW("loyalty/draws"),
    LOYALTY_MY_REWARDS("loyalty/my_rewards"),
    LOYALTY_MISSIONS("loyalty/missions"),
    LOYALTY_ABOUT("loyalty/about"),
    LOYALTY_MY_VOUCHERS("loyalty/virtual_bucket"),
    LOYALTY_TIER_BENEFITS("loyalty/tier_benefits"),
    LOYALTY_DAILY_REWARD("loyalty/daily_reward"),
    /**
     * Both stoixima entries use path "game/stoixima"; the queryKey, "gameId" or "path", decides
     * which target is meant.
     */
    PRODUCT_STOIXIMA_PLAY("game/stoixima", queryKey = "gameId"),
    PRODUCT_STOIXIMA_SPORT_PAGE("game/stoixima", queryKey = "path"),
    PRODUCT_STOIXIMA_TOURNAMENT("game/stoixima/tournament", queryKey = "tournamentId"),
    /**
     * All five virtuals entries use the same queryKey "virtuals_type" and differ only by path.
     */
    PRODUCT_VIRTUALS_PLAY("game/virtuals", queryKey = "virtuals_type"),
    PRODUCT_VIRTUALS_PLAY_FOOTBALL("game/virtuals/football", queryKey = "virtuals_type"),
    PRODUCT_VIRTUALS_PLAY_BASKETBALL("game/virtuals/basketball", queryKey = "virtuals_type"),
    PRODUCT_VIRTUALS_PLAY_RACING("game/virtuals/racing", queryKey = "virtuals_type"),
    PRODUCT_VIRTUALS_PLAY_MATCHDAY("game/virtuals/matchday", queryKey = "virtuals_type"),
    PRODUCT_KINO_PLAY("game/kino/play"),
    PRODUCT_POWERSPIN_PLAY("game/powerspin/play"),
    PRODUCT_EUROJACKPOT_PLAY("game/eurojackpot/play"),
    PRODUCT_FIREBLAZE_PLAY("game/fireblaze/play"),
    PRODUCT_SCRATCH_PAGE("game/scratch"),
    PRODUCT_TZOKER_RESULTS("game/tzoker"),
    PRODUCT_LOTTO_RESULTS("game/lotto"),
    PRODUCT_PROTO_RESULTS("game/proto"),
    PRODUCT_SUPER3_RESULTS("game/super3"),
    PRODUCT_EXTRA5_RESULTS("game/extra5"),
    FOOTBALL_PARTY("footballparty")
}
