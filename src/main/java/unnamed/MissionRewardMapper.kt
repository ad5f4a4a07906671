/*
 * Turns a Mission2 and its user progress into a MissionProgress for display, from three ratios:
 * slips made against the slip target, amount spent against the first tier's value, and deposit
 * against the deposit target. buildProgress computes the capped values and ratios once, builds the
 * price tiers and draw info from them, then picks one of five builders by deposit target, slip
 * target and target type. Each builder picks a ProgressLabel from a companion function and fills
 * the games, scratch game, draws and frequency fields in the same way. No state is kept between
 * calls; frequenciesCompleted and allGamesCompleted only choose between the two labels shown once
 * every target is met.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlin.math.max
import kotlin.math.min

/**
 * Has no fields, so one instance can serve any number of missions, and calls do not affect each
 * other.
 */
class MissionRewardMapper {

    /**
     * Dispatch order matters: a positive deposit target wins first, then a positive slip target,
     * then a bare "total_slip_cost" target, and anything else gives an empty MissionProgress. For
     * example, depositAmount 50 with targetType "total_slip_cost" goes to buildTotalDepositResult
     * even when slipNumber is 3.
     */
    fun buildProgress(
        mission: Mission2,
        frequenciesCompleted: Boolean,
        allGamesCompleted: Boolean
    ): MissionProgress {
        val userProgress = mission.userProgress
        // A missing userProgress or slip count is read as 0 slips, which gives progress 0 rather
        // than an error.
        val finalUserSlips = userProgress?.slips ?: 0
        val slipNumber = mission.rules?.slipNumber ?: 0
        // Caps the slip count at the target. For example, 7 slips against a target of 5 give saved
        // 5 and remainingSlips 0, while 2 slips give saved 2 and remainingSlips 3.
        val saved = minOf(finalUserSlips, slipNumber)
        val remainingSlips = maxOf(slipNumber - saved, 0)

        val progressSlips = when {
            // A zero slip target gives 0 progress instead of dividing by zero and getting NaN.
            slipNumber == 0 -> 0f
            else -> saved.toFloat() / slipNumber
        }

        val tiers = mission.rules?.tiers ?: listOf<TierReward>()
        // The amount arrives as text; a missing or unparsable value counts as 0.
        val finalUserProgressAmount = userProgress?.amount?.toFloatOrNull() ?: 0f
        // The amount target is the value of the first tier in the list, not the largest one. With
        // tier values 100, 50 and 20 and an amount of 30, capped is 30, restPrice 70 and
        // progressPrice 0.3.
        val lastTierValue = tiers.firstOrNull()?.value ?: 0f
        val capped = min(finalUserProgressAmount, lastTierValue)
        val restPrice = max(lastTierValue - capped, 0f)
        val progressPrice = when {
            lastTierValue == 0f -> 0f
            else -> capped / lastTierValue
        }

        // Passes the uncapped amount, so each tier's completed flag compares the real amount with
        // that tier's value.
        val priceTiers = buildPriceTiers(tiers, finalUserProgressAmount)
        // Draw info is built before the branch is chosen, so every result type gets the same draws
        // from the slip and price ratios.
        val drawInfo = buildDraws(mission, progressPrice, progressSlips)

        val lastTierValue2 = mission.rules?.depositAmount?.toFloat() ?: 0f
        val finalUserDepositProgressAmount = userProgress?.deposit?.toFloatOrNull() ?: 0f
        val capped2 = min(finalUserDepositProgressAmount, lastTierValue2)
        val progressDeposit = when {
            lastTierValue2 == 0f -> 0f
            else -> capped2 / lastTierValue2
        }
        // restDeposit is formatted here because the deposit labels take text, while restPrice
        // stays a Float and is formatted inside the label functions that use it.
        val restDeposit = max(lastTierValue2 - capped2, 0f).formatEuroPrefixFloat()

        val lastTierValue3 = mission.rules?.targetType ?: ""

        // A deposit target takes priority over any slip target; slips are never shown for missions
        // that have a deposit amount.
        if (lastTierValue2 > 0f) {
            if (lastTierValue3 == "total_slip_cost") {
                return buildTotalDepositResult(
                    mission, capped2, lastTierValue2, progressDeposit, restDeposit,
                    progressPrice, restPrice, capped, lastTierValue, priceTiers, drawInfo,
                    frequenciesCompleted, allGamesCompleted
                )
            }
            return buildDepositResult(
                mission, capped2, lastTierValue2, progressDeposit, restDeposit,
                drawInfo, frequenciesCompleted, allGamesCompleted
            )
        }

        if (slipNumber > 0) {
            // Only these target types are mapped; any other value with a slip target yields a
            // default MissionProgress.
            return when (lastTierValue3) {
                "none", "cost_per_slip" -> buildSlipResult(
                    mission, saved, slipNumber, progressSlips, remainingSlips, drawInfo,
                    frequenciesCompleted, allGamesCompleted
                )
                "total_slip_cost" -> buildTotalSlipResult(
                    mission, saved, slipNumber, progressSlips, progressPrice, remainingSlips,
                    restPrice, capped, lastTierValue, priceTiers, drawInfo,
                    frequenciesCompleted, allGamesCompleted
                )
                else -> MissionProgress()
            }
        }

        // Without a deposit or slip target, only a total cost target produces progress.
        return if (lastTierValue3 == "total_slip_cost") {
            buildCostResult(
                mission, capped, lastTierValue, progressPrice, priceTiers, drawInfo,
                frequenciesCompleted, allGamesCompleted
            )
        } else {
            MissionProgress()
        }
    }

    /**
     * Builds a cost-only result that is completed once the spent amount reaches the first tier's
     * value. It keeps the full tier list, unlike the combined builders, which drop the first tier.
     */
    private fun buildCostResult(
        mission: Mission2,
        capped: Float,
        lastTierValue: Float,
        progressPrice: Float,
        priceTiers: List<PriceTierModel>,
        drawInfo: DrawInfo2,
        frequenciesCompleted: Boolean,
        allGamesCompleted: Boolean
    ): MissionProgress {
        // The tier count matters: between 50% and 70% a single tier shows a percentage, while
        // several tiers show a label with no argument.
        val label = priceProgressLabel(progressPrice, priceTiers.size, frequenciesCompleted, allGamesCompleted)
        return MissionProgress(
            type = MissionKind.COST,
            completed = mutableStateOf(progressPrice >= 1f),
            progressPrice = progressPrice,
            progressSort = progressPrice,
            completedPrice = capped.formatEuroPrefixFloat(),
            totalPrice = lastTierValue.formatEuroPrefixFloat(),
            priceTiers = priceTiers,
            descriptionItem = label,
            games = mission.description.games?.filterNotNull() ?: emptyList(),
            scratchGame = mission.rules?.scratchGame ?: "",
            draws = drawInfo,
            frequencies = mapFrequencies(mission.rules?.frequency?.frequencies)
        )
    }

    /**
     * Builds a deposit-only result; both the sort key and the completed state come from the
     * deposit ratio alone.
     */
    private fun buildDepositResult(
        mission: Mission2,
        capped2: Float,
        lastTierValue2: Float,
        progressDeposit: Float,
        restDeposit: String,
        drawInfo: DrawInfo2,
        frequenciesCompleted: Boolean,
        allGamesCompleted: Boolean
    ): MissionProgress {
        val label = depositProgressLabel(progressDeposit, restDeposit, frequenciesCompleted, allGamesCompleted)
        return MissionProgress(
            type = MissionKind.DEPOSIT,
            completed = mutableStateOf(progressDeposit >= 1f),
            progressDeposit = progressDeposit,
            progressSort = progressDeposit,
            completedDeposit = capped2.formatEuroPrefixFloat(),
            totalDeposit = lastTierValue2.formatEuroPrefixFloat(),
            descriptionItem = label,
            games = mission.description.games?.filterNotNull() ?: emptyList(),
            scratchGame = mission.rules?.scratchGame ?: "",
            draws = drawInfo,
            frequencies = mapFrequencies(mission.rules?.frequency?.frequencies)
        )
    }

    /**
     * finalUserSlips receives the capped count, so completedSlips never exceeds totalSlips. For
     * example, 7 slips against a target of 5 display as 5 of 5.
     */
    private fun buildSlipResult(
        mission: Mission2,
        finalUserSlips: Int,
        slipNumber: Int,
        progressSlips: Float,
        remainingSlips: Int,
        drawInfo: DrawInfo2,
        frequenciesCompleted: Boolean,
        allGamesCompleted: Boolean
    ): MissionProgress {
        val label = slipProgressLabel(progressSlips, remainingSlips, frequenciesCompleted, allGamesCompleted)
        return MissionProgress(
            type = MissionKind.SLIPS,
            completed = mutableStateOf(progressSlips >= 1f),
            progressSlips = progressSlips,
            progressSort = progressSlips,
            completedSlips = finalUserSlips.toString(),
            totalSlips = slipNumber.toString(),
            descriptionItem = label,
            games = mission.description.games?.filterNotNull() ?: emptyList(),
            scratchGame = mission.rules?.scratchGame ?: "",
            draws = drawInfo,
            frequencies = mapFrequencies(mission.rules?.frequency?.frequencies)
        )
    }

    /**
     * Completion needs both the deposit and the spent amount at target, but sorting uses only the
     * price ratio. The first tier is dropped because its value is the overall target and its
     * percentage is always 1.
     */
    private fun buildTotalDepositResult(
        mission: Mission2,
        capped2: Float,
        lastTierValue2: Float,
        progressDeposit: Float,
        restDeposit: String,
        progressPrice: Float,
        restPrice: Float,
        capped: Float,
        lastTierValue: Float,
        priceTiers: List<PriceTierModel>,
        drawInfo: DrawInfo2,
        frequenciesCompleted: Boolean,
        allGamesCompleted: Boolean
    ): MissionProgress {
        val label = depositPriceLabel(progressDeposit, restDeposit, progressPrice, restPrice, frequenciesCompleted, allGamesCompleted)
        return MissionProgress(
            type = MissionKind.TOTAL_SLIP_COST_DEPOSIT,
            completed = mutableStateOf(progressPrice >= 1f && progressDeposit >= 1f),
            progressPrice = progressPrice,
            progressDeposit = progressDeposit,
            progressSort = progressPrice,
            completedPrice = capped.formatEuroPrefixFloat(),
            totalPrice = lastTierValue.formatEuroPrefixFloat(),
            completedDeposit = capped2.formatEuroPrefixFloat(),
            totalDeposit = lastTierValue2.formatEuroPrefixFloat(),
            priceTiers = priceTiers.drop(1),
            descriptionItem = label,
            games = mission.description.games?.filterNotNull() ?: emptyList(),
            scratchGame = mission.rules?.scratchGame ?: "",
            draws = drawInfo,
            frequencies = mapFrequencies(mission.rules?.frequency?.frequencies)
        )
    }

    /**
     * Same pattern as the deposit combination but with slips. Completion needs both ratios at 1,
     * progressSort follows the price ratio, and the first tier is dropped.
     */
    private fun buildTotalSlipResult(
        mission: Mission2,
        finalUserSlips: Int,
        slipNumber: Int,
        progressSlips: Float,
        progressPrice: Float,
        remainingSlips: Int,
        restPrice: Float,
        capped: Float,
        lastTierValue: Float,
        priceTiers: List<PriceTierModel>,
        drawInfo: DrawInfo2,
        frequenciesCompleted: Boolean,
        allGamesCompleted: Boolean
    ): MissionProgress {
        val label = slipPriceLabel(progressPrice, progressSlips, remainingSlips, restPrice, frequenciesCompleted, allGamesCompleted)
        return MissionProgress(
            type = MissionKind.TOTAL_SLIP_COST,
            completed = mutableStateOf(progressPrice >= 1f && progressSlips >= 1f),
            progressSlips = progressSlips,
            progressPrice = progressPrice,
            progressSort = progressPrice,
            completedPrice = capped.formatEuroPrefixFloat(),
            totalPrice = lastTierValue.formatEuroPrefixFloat(),
            completedSlips = finalUserSlips.toString(),
            totalSlips = slipNumber.toString(),
            priceTiers = priceTiers.drop(1),
            descriptionItem = label,
            games = mission.description.games?.filterNotNull() ?: emptyList(),
            scratchGame = mission.rules?.scratchGame ?: "",
            draws = drawInfo,
            frequencies = mapFrequencies(mission.rules?.frequency?.frequencies)
        )
    }

    companion object {
        /**
         * The first branch that matches wins, so the boundaries fall as written: 0.3 uses sk, 0.5
         * and 0.7 use the range rows, and 0.9 uses qk. bd is the ratio times 100 passed to
         * formatDecimal. A negative or NaN ratio falls through to the else branch and gets the
         * same label as zero.
         */
        private fun priceProgressLabel(
            progressPrice: Float,
            priceTiersSize: Int,
            frequenciesCompleted: Boolean,
            allGamesCompleted: Boolean
        ): ProgressLabel {
            val bd = (progressPrice.toDouble() * 100.0).formatDecimal()

            return when {
                progressPrice == 0f -> ProgressLabel(R.string.pk, "")
                progressPrice > 0f && progressPrice <= 0.3f -> ProgressLabel(R.string.sk, "$bd%")
                progressPrice > 0.3f && progressPrice < 0.50f -> ProgressLabel(R.string.uk, "$bd%")
                // For example, 0.6 with one tier gives uk with its percentage, while 0.6 with
                // three tiers gives rk with an empty argument.
                progressPrice in 0.50f..0.70f && priceTiersSize == 1 -> ProgressLabel(R.string.uk, "$bd%")
                progressPrice in 0.50f..0.70f && priceTiersSize > 1 -> ProgressLabel(R.string.rk, "")
                progressPrice > 0.70f && progressPrice <= 0.90f -> ProgressLabel(R.string.qk, "$bd%")
                progressPrice > 0.90f && progressPrice < 1f -> ProgressLabel(R.string.tk, "$bd%")
                // At full progress the nk label shows until both games and frequencies are
                // complete; only then does Yj appear.
                progressPrice >= 1f && !(allGamesCompleted && frequenciesCompleted) -> ProgressLabel(R.string.nk, "")
                progressPrice >= 1f -> ProgressLabel(R.string.Yj, "")
                else -> ProgressLabel(R.string.pk, "")
            }
        }

        /**
         * While both targets are short, the generic pk label shows. When exactly one is met, the
         * label carries what is left of the other. For example, price 1 and deposit 0.4 give ok
         * with the remaining deposit text.
         */
        private fun depositPriceLabel(
            progressDeposit: Float,
            restDeposit: String,
            progressPrice: Float,
            restPrice: Float,
            frequenciesCompleted: Boolean,
            allGamesCompleted: Boolean
        ): ProgressLabel {
            return when {
                progressDeposit < 1f && progressPrice < 1f -> ProgressLabel(R.string.pk, "")
                progressPrice >= 1f && progressDeposit < 1f -> ProgressLabel(R.string.ok, restDeposit)
                progressDeposit >= 1f && progressPrice < 1f -> ProgressLabel(R.string.wk, restPrice.formatEuroPrefixFloat())
                progressDeposit >= 1f && progressPrice >= 1f && !(allGamesCompleted && frequenciesCompleted) -> ProgressLabel(R.string.nk, "")
                progressDeposit >= 1f && progressPrice >= 1f -> ProgressLabel(R.string.Yj, "")
                else -> ProgressLabel(R.string.pk, "")
            }
        }

        /**
         * Progress is capped at 1 by the caller, so the range rows in practice match exactly 1.
         * Zero gets pk, and anything between 0 and 1 gets ok with the remaining deposit.
         */
        private fun depositProgressLabel(
            progressDeposit: Float,
            restDeposit: String,
            frequenciesCompleted: Boolean,
            allGamesCompleted: Boolean
        ): ProgressLabel {
            return when {
                progressDeposit == 0f -> ProgressLabel(R.string.pk, "")
                progressDeposit > 0f && progressDeposit < 1f -> ProgressLabel(R.string.ok, restDeposit)
                progressDeposit in 1f..Float.MAX_VALUE && !(allGamesCompleted && frequenciesCompleted) -> ProgressLabel(R.string.nk, "")
                progressDeposit in 1f..Float.MAX_VALUE -> ProgressLabel(R.string.Yj, "")
                else -> ProgressLabel(R.string.pk, "")
            }
        }

        /**
         * Mirrors depositPriceLabel with slips in place of deposit. When the price target is met,
         * the remaining slip count is passed as text, for example "3".
         */
        private fun slipPriceLabel(
            progressPrice: Float,
            progressSlips: Float,
            restSlips: Int,
            restPrice: Float,
            frequenciesCompleted: Boolean,
            allGamesCompleted: Boolean
        ): ProgressLabel {
            return when {
                progressPrice < 1f && progressSlips < 1f -> ProgressLabel(R.string.pk, "")
                progressPrice >= 1f && progressSlips < 1f -> ProgressLabel(R.string.vk, "$restSlips")
                progressSlips >= 1f && progressPrice < 1f -> ProgressLabel(R.string.wk, restPrice.formatEuroPrefixFloat())
                progressPrice >= 1f && progressSlips >= 1f &&  !(allGamesCompleted && frequenciesCompleted)  -> ProgressLabel(R.string.nk, "")
                progressPrice >= 1f && progressSlips >= 1f -> ProgressLabel(R.string.Yj, "")
                else -> ProgressLabel(R.string.pk, "")
            }
        }

        /**
         * Any partial slip progress shows vk with the number of slips still needed. Full progress
         * is split on the two completion flags, as in the other label functions.
         */
        private fun slipProgressLabel(
            progressSlips: Float,
            restSlips: Int,
            frequenciesCompleted: Boolean,
            allGamesCompleted: Boolean
        ): ProgressLabel {
            return when {
                progressSlips == 0f -> ProgressLabel(R.string.pk, "")
                progressSlips > 0f && progressSlips < 1f -> ProgressLabel(R.string.vk, "$restSlips")
                progressSlips in 1f..Float.MAX_VALUE && !(allGamesCompleted && frequenciesCompleted) -> ProgressLabel(R.string.nk, "")
                progressSlips in 1f..Float.MAX_VALUE -> ProgressLabel(R.string.Yj, "")
                else -> ProgressLabel(R.string.pk, "")
            }
        }
    }

    /**
     * Each percentage is the tier's value relative to the first tier, clamped to 0..1. With a
     * first value of 100, a tier of 50 gives 0.5 and a tier of 150 gives 1. If the list is empty
     * or the first value is null, the divisor is 1.
     */
    private fun buildPriceTiers(tiers: List<TierReward>, userProgressAmount: Float): List<PriceTierModel> {
        val firstTarget = tiers.firstOrNull()?.value ?: 1f
        return tiers.map { tier ->
            val target = tier.value ?: 0f
            PriceTierModel(
                percentage = (target / firstTarget).coerceIn(0f, 1f),
                target = tier.value?.formatEuroPrefixFloat() ?: "",
                reward = tier.reward?.formatEuroPrefixFloat() ?: "",
                completedTier = userProgressAmount >= target
            )
        }
    }

    /**
     * A null list gives no frequency rows rather than failing.
     */
    private fun mapFrequencies(frequencies: List<FrequencyEntry>?): List<FrequencyModel> {
        if (frequencies == null) return emptyList()
        return frequencies.map { item ->
            FrequencyModel(
                name = item.name,
                status = mapFrequencyStatus(item.status)
            )
        }
    }

    /**
     * The when covers every FrequencyStatus constant with no else branch, so adding a constant
     * stops compilation until it is mapped here.
     */
    private fun mapFrequencyStatus(status: FrequencyStatus): FrequencyStatusUi {
        return when (status) {
            FrequencyStatus.UNSETTLED -> FrequencyStatusUi.UNSETTLED
            FrequencyStatus.COMPLETED -> FrequencyStatusUi.COMPLETED
            FrequencyStatus.FAILED -> FrequencyStatusUi.FAILED
        }
    }

    /**
     * titleResId depends only on whether the draws are consecutive, completed reflects the
     * showDraws flag, and achieved is derived from the draw count as described next.
     */
    private fun buildDraws(
        mission: Mission2,
        progressPrice: Float,
        progressSlips: Float
    ): DrawInfo2 {
        val rules = mission.rules?.draws
        val numDraws = rules?.numberOfDraws ?: 0
        val isConsecutive = rules?.consecutiveDraws == true
        val label = if (isConsecutive) R.string.gk else R.string.ik

        // With no draw count, any slip or price progress marks the draws as achieved; otherwise
        // only the drawsComplete flag decides. For example, 0 draws and progressPrice 0.1 give
        // achieved true.
        val drawsTaken = if (numDraws == 0) {
            progressPrice > 0f || progressSlips > 0f
        } else {
            mission.rules?.draws?.drawsComplete == true
        }

        // A missing draw number shows as an empty label, and a missing list gives no options.
        val numbers = rules?.drawsNumbers?.map { d ->
            DrawOptionModel(
                label = d.number.orEmpty(),
                highlighted = d.isComplete == true
            )
        }.orEmpty()

        return DrawInfo2(
            isConsecutive = isConsecutive,
            completed = rules?.showDraws == true,
            drawsCount = numDraws,
            achieved = drawsTaken,
            titleResId = label,
            drawOptions = numbers
        )
    }
}

/** The code's other name for the mission progress mapper. */
typealias MissionProgressUiMapper = MissionRewardMapper
