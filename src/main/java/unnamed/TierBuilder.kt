/*
 * Turns a LoyaltyProgress into tier cards. buildTiers finds the current tier and keeps it along
 * with the tier ranked one higher. It builds each kept tier with buildTier, drops duplicate ranks
 * and sorts the cards by numeric rank. buildTier marks the current card and gives non-current
 * cards the first parseable coin level as their amount. It fills the rate rows through buildRates,
 * which scales play and scan by the multiplier and names each product through mapProductType.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

class TierBuilder {

    /**
     * The product's name (a string resource) that its rate row shows. Null or unlisted types get
     * defaultGameLogo; "PAME STOIXIMA" shares the sports betting name with "SPORTS_BETTING".
     */
    private fun mapProductType(type: String?): Int = when (type) {
        "INSTANT" -> ResourceIds.instantLogo
        "KINO" -> ResourceIds.kinoLogo
        "LOTTO" -> ResourceIds.lottoLogo
        "PROTO" -> ResourceIds.gameTitleProto
        "POWERSPIN" -> ResourceIds.powerspinLogo
        "FIREBLAZE" -> ResourceIds.fireblazeLogo
        "SUPER3" -> ResourceIds.gameTitleSuper3
        "SPORTS_BETTING" -> ResourceIds.sportsBettingLogo
        "JOKER" -> ResourceIds.jokerLogo
        "VIRTUALS" -> ResourceIds.virtualsLogo
        "EUROS" -> R.string.tier_rate_euros
        "EXTRA5" -> ResourceIds.gameTitleExtra5
        "EUROJACKPOT" -> ResourceIds.eurojackpotLogo
        "PASSIVE_LAIKO" -> ResourceIds.passiveLaikoLogo
        "COMMON_VOUCHER" -> R.string.tier_rate_common_voucher
        "PAME STOIXIMA" -> ResourceIds.sportsBettingLogo
        else -> ResourceIds.defaultGameLogo
    }

    private fun buildTier(currentTier: String?, tier: LoyaltyTier): TierUiModel {
        val isCurrent = currentTier == tier.rank

        val title = if (isCurrent) {
            StringResTextBuilder(ResourceIds.currentTierTitle)
        } else {
            StringResTextBuilder(ResourceIds.nextTierTitle)
        }

        val amount = if (isCurrent) {
            null
        } else {
            // The amount is the first level whose coins parse as an Int: coins null, "abc" and
            // "500" give 500, formatted. It is null when none parse or when levels is null.
            tier.levels?.mapNotNull { it.coins?.toIntOrNull() }?.firstOrNull()?.formatInteger()
        }

        val tierModel = TierUiModel(
            title = title,
            amount = amount,
            rank = tier.rank,
            name = tier.name.orEmpty(),
            iconUrl = tier.icon.orEmpty(),
            // Fallback gradient of two equal colors when the tier has no colors
            linearGradientColor = tier.colors?.toBrush()
                ?: Brush.verticalGradient(listOf(Color.White, Color.White)),
            description = tier.description.orEmpty(),
            rates = buildRates(tier.rates, tier.multiplier)
        )
        return tierModel
    }

    private fun buildRates(
        rates: Map<String, LoyaltyTierRate>?,
        multiplier: Int?
    ): List<LoyaltyTierRateUiItem> {
        // Each rate entry yields one row, and a null map yields an empty list.
        return (rates ?: emptyMap()).map { (type, rate) ->

            val m = multiplier
                .takeIf { it != null }
                ?.times(1)
                ?.coerceAtLeast(1)
                ?: 1

            // A null or zero rate shows "-". Otherwise the rate is multiplied by m: play 10 with
            // multiplier 3 passes 30, formatted, to the tierRateValue string.
            val playValue: LabelResolver = rate.play
                ?.takeIf { it != 0 }
                ?.times(m)
                ?.let { StringResTextBuilder(ResourceIds.tierRateValue, it.formatInteger()) }
                ?: StringTextModel("-")

            val scanValue: LabelResolver = rate.scan
                ?.takeIf { it != 0 }
                ?.times(m)
                ?.let { StringResTextBuilder(ResourceIds.tierRateValue, it.formatInteger()) }
                ?: StringTextModel("-")

            LoyaltyTierRateUiItem(
                name = mapProductType(type),
                play = playValue,
                scan = scanValue
            )
        }
    }

    fun buildTiers(loyaltySetup: LoyaltyProgress?): List<TierUiModel> {
        val currentTierRank = loyaltySetup?.tiers?.find {
            it.rank == loyaltySetup.currentTier?.rank
        }?.rank
        // Returns an empty list when no tier matches the current tier or its rank is not numeric.
        val currentTierIdAsInt = currentTierRank?.toIntOrNull() ?: return emptyList()

        val baseTier = loyaltySetup.baseTier?.rank
        val tierList =
            loyaltySetup.tiers.orEmpty().mapNotNull { tier ->
                val tierId = tier.rank.toIntOrNull() ?: return@mapNotNull null
                // The base tier is dropped unless it is itself the current tier.
                val baseCase = tier.rank != baseTier || baseTier == currentTierRank
                // Only the current rank and the next integer rank pass this check: a current rank
                // of "2" keeps "2" and "3" but not "4".
                val rankCase = tier.rank == currentTierRank || tier.rank == (currentTierIdAsInt + 1).toString()
                if (tierId >= currentTierIdAsInt && baseCase && rankCase) {
                    buildTier(currentTierRank, tier)
                } else {
                    null
                }
            }

        // distinctBy keeps the first tier of each rank, and the sort is numeric, so "10" comes
        // after "9".
        return tierList.distinctBy(TierUiModel::rank).sortedWith(TierIdComparator())
    }

    private class TierIdComparator : Comparator<TierUiModel> {
        /**
         * Non-numeric ranks compare as null, which compareValues orders before any number.
         */
        override fun compare(a: TierUiModel, b: TierUiModel) =
            compareValues(a.rank.toIntOrNull(), b.rank.toIntOrNull())
    }

}
