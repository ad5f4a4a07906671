package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

class TierBuilder {

    /**
     * Null or unlisted types get iconProductFallback; "PAME STOIXIMA" shares the sports betting
     * icon with "SPORTS_BETTING".
     */
    private fun mapProductType(type: String?): Int = when (type) {
        "INSTANT" -> ResourceIds.iconInstant
        "KINO" -> ResourceIds.iconKino
        "LOTTO" -> ResourceIds.iconLotto
        "PROTO" -> ResourceIds.iconProto
        "POWERSPIN" -> ResourceIds.iconPowerspin
        "FIREBLAZE" -> ResourceIds.iconFireblaze
        "SUPER3" -> ResourceIds.iconSuper3
        "SPORTS_BETTING" -> ResourceIds.iconSportsBetting
        "JOKER" -> ResourceIds.iconJoker
        "VIRTUALS" -> ResourceIds.iconVirtuals
        "EUROS" -> ResourceIds.iconEuros
        "EXTRA5" -> ResourceIds.iconExtra5
        "EUROJACKPOT" -> ResourceIds.iconEurojackpot
        "PASSIVE_LAIKO" -> ResourceIds.iconPassiveLaiko
        "COMMON_VOUCHER" -> ResourceIds.iconCommonVoucher
        "PAME STOIXIMA" -> ResourceIds.iconSportsBetting
        else -> ResourceIds.iconProductFallback
    }

    private fun buildTier(currentTier: String?, tier: LoyaltyTier): TierUiModel {
        // The current tier is matched by rank string, so ranks "2" and "02" are different tiers.
        val isCurrent = currentTier == tier.rank

        val title = if (isCurrent) {
            stringRes(ResourceIds.currentTierTitle)
        } else {
            stringRes(ResourceIds.nextTierTitle)
        }

        val amount = if (isCurrent) {
            null
        } else {
            // Uses the first level whose coins parse as Int, e.g. coins "x", "1500" gives 1500. It
            // is null when no level parses.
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
        // Null rates give an empty list. A null multiplier or one below 1 becomes 1, e.g. 0
        // becomes 1 and 3 stays 3.
        return (rates ?: emptyMap()).map { (type, rate) ->

            val m = multiplier
                .takeIf { it != null }
                ?.times(1)
                ?.coerceAtLeast(1)
                ?: 1

            // Null or zero shows "-". Otherwise the value is scaled, e.g. play 5 with multiplier 3
            // shows 15.
            val playValue: LabelResolver = rate.play
                ?.takeIf { it != 0 }
                ?.times(m)
                ?.let { stringRes(ResourceIds.tierRateValue, it.formatInteger()) }
                ?: stringText("-")

            val scanValue: LabelResolver = rate.scan
                ?.takeIf { it != 0 }
                ?.times(m)
                ?.let { stringRes(ResourceIds.tierRateValue, it.formatInteger()) }
                ?: stringText("-")

            LoyaltyTierRateUiItem(
                productIcon = mapProductType(type),
                play = playValue,
                scan = scanValue
            )
        }
    }

    /**
     * Returns an empty list when no listed tier has the current tier's rank, or that rank is not
     * an integer.
     */
    fun buildTiers(loyaltySetup: LoyaltyProgress?): List<TierUiModel> {
        val currentTierRank = loyaltySetup?.tiers?.find {
            it.rank == loyaltySetup.currentTier?.rank
        }?.rank
        val currentTierIdAsInt = currentTierRank?.toIntOrNull() ?: return emptyList()

        val baseTier = loyaltySetup.baseTier?.rank
        val tierList =
            loyaltySetup.tiers.orEmpty().mapNotNull { tier ->
                val tierId = tier.rank.toIntOrNull() ?: return@mapNotNull null
                // The base tier is left out unless it is also the current tier.
                val baseCase = tier.rank != baseTier || baseTier == currentTierRank
                // Keeps only the current rank and the next one, e.g. current "2" keeps "2" and
                // "3".
                val rankCase = tier.rank == currentTierRank || tier.rank == (currentTierIdAsInt + 1).toString()
                if (tierId >= currentTierIdAsInt && baseCase && rankCase) {
                    buildTier(currentTierRank, tier)
                } else {
                    null
                }
            }

        // For a repeated rank the first tier is kept. Sorting is numeric, so "10" comes after "9".
        return tierList.distinctBy(TierUiModel::rank).sortedWith(TierIdComparator())
    }

    private class TierIdComparator : Comparator<TierUiModel> {
        override fun compare(a: TierUiModel, b: TierUiModel) =
            compareValues(a.rank.toIntOrNull(), b.rank.toIntOrNull())
    }

}
