/*
 * Turns a LoyaltyPrize type code and an optional amount into the success-screen UI state. Each
 * branch picks its description resource and argument, its message and button resources, and the
 * route the button leads to. The branches differ in how they format the amount: some format it,
 * one ignores it, and the fallback uses the reward title instead. Nothing is stored between calls,
 * so one instance can be reused.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Builds the success screen state for a redeemed loyalty prize. Every branch uses
 * prize.imageSuccess, or an empty string when it is null. Every branch falls back to
 * Color.defaultColor() when a colour string is missing or not parsed.
 */
class PrizeConverter {

    // Branches on the numeric prize type code.
    fun createPrize(prize: LoyaltyPrize, amount: Float?): PrizeDetailsUiState =
        when (prize.type) {
            // Type 11 formats the amount with formatFloat, and a null amount gives an empty
            // argument. The button leads to DrawsLobbyRoute.
            11 -> {
                // The image name is always EmptyTextBuilder, so only the data URL identifies the
                // image.
                PrizeDetailsUiState(
                    prizeImageUrl = ImageRequest(
                        data = prize.imageSuccess ?: "",
                        name = EmptyTextBuilder
                    ),
                    prizeDescription = StringResTextBuilder(
                        R.string.loyalty_prize_details_success_description_draw,
                        amount?.formatFloat()?: ""
                    ),
                    messageTextRes = R.string.loyalty_prize_details_success_description_draw_join,
                    buttonTextRes = R.string.loyalty_prize_details_success_description_draw_go_to_draws,
                    startColor = ColorParser.parse(prize.startColor, Color.defaultColor()),
                    endColor = ColorParser.parse(prize.endColor, Color.defaultColor()),
                    action = LoyaltyRoute.DrawsLobbyRoute
                )
            }

            // Type 1000 is the only branch that uses formatEuroPrefixFloat for the amount. Like
            // the fallback, it routes to MyRewardsRoute.
            1000 -> {
                PrizeDetailsUiState(
                    prizeImageUrl = ImageRequest(
                        data = prize.imageSuccess ?: "",
                        name = EmptyTextBuilder
                    ),

                    prizeDescription = StringResTextBuilder(
                        R.string.loyalty_prize_details_success_description_promocode,
                        amount?.formatEuroPrefixFloat()?: ""
                    ),
                    messageTextRes = R.string.loyalty_prize_details_success_promocode_inbox_description,
                    buttonTextRes = R.string.loyalty_prize_details_success_promocode_inbox_button,
                    startColor = ColorParser.parse(prize.startColor, Color.defaultColor()),
                    endColor = ColorParser.parse(prize.endColor, Color.defaultColor()),
                    action = LoyaltyRoute.MyRewardsRoute
                )
            }

            // Type 3000 mirrors type 11 in how it formats the amount but uses its own resources
            // and routes to LobbyRoute.
            3000 -> {
                PrizeDetailsUiState(
                    prizeImageUrl = ImageRequest(
                        data = prize.imageSuccess ?: "",
                        name = EmptyTextBuilder
                    ),
                    prizeDescription = StringResTextBuilder(
                        R.string.loyalty_prize_details_success_description_exchange,
                        amount?.formatFloat()?: ""
                    ),
                    messageTextRes = R.string.loyalty_prize_details_success_description_exchange_enter,
                    buttonTextRes = R.string.loyalty_prize_details_success_description_exchange_go_to_lobby,
                    startColor = ColorParser.parse(prize.startColor, Color.defaultColor()),
                    endColor = ColorParser.parse(prize.endColor, Color.defaultColor()),
                    action = LoyaltyRoute.LobbyRoute
                )
            }

            // Type 4000 builds its description with no format argument, so the amount passed in is
            // ignored here. It routes to MissionsRoute.
            4000 -> {
                PrizeDetailsUiState(
                    prizeImageUrl = ImageRequest(
                        data = prize.imageSuccess ?: "",
                        name = EmptyTextBuilder
                    ),
                    prizeDescription = StringResTextBuilder(
                        R.string.loyalty_prize_details_success_description_missions
                    ),
                    messageTextRes = R.string.loyalty_prize_details_success_description_missions_join,
                    buttonTextRes = R.string.loyalty_prize_details_success_description_missions_go_to_missions,
                    startColor = ColorParser.parse(prize.startColor, Color.defaultColor()),
                    endColor = ColorParser.parse(prize.endColor, Color.defaultColor()),
                    action = LoyaltyRoute.MissionsRoute
                )

            }

            else -> {
                // Any other code, such as 0 or 2000, ignores the amount and fills the description
                // with prize.reward's title text. If reward, title or text is null, the argument
                // is "".
                PrizeDetailsUiState(
                    prizeImageUrl = ImageRequest(
                        data = prize.imageSuccess ?: "",
                        name = EmptyTextBuilder
                    ),
                    prizeDescription = StringResTextBuilder(
                        R.string.loyalty_prize_details_success_description,
                        prize.reward?.title?.text ?: ""
                    ),
                    messageTextRes = R.string.loyalty_prize_details_success_inbox_description,
                    buttonTextRes = R.string.loyalty_prize_details_success_inbox_button,
                    startColor = ColorParser.parse(prize.startColor, Color.defaultColor()),
                    endColor = ColorParser.parse(prize.endColor, Color.defaultColor()),
                    action = LoyaltyRoute.MyRewardsRoute
                )
            }
        }
}
