/*
 * Turns a remote missions response into the app's Mission list by merging server fields with
 * locally cached missions and with lookup maps of rewards and scratch games. mapMissions drops
 * invalid missions, and drops CRM info triggers while a trigger is in play. For each remaining
 * mission it settles the unlock state from the cache, and buildMission assembles the entry from
 * buildMissionItem, buildRules, buildUserProgress and toProgressState. buildRules hands draws and
 * frequency progress to the two injected evaluators. Missions whose audience is "enriched" take
 * their game, reward and amounts from per-user fields instead of the rule tiers.
 */
package unnamed

import gr.dorberen.store.data.loyalty.missions.model.RemoteMission
import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionDetails
import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionRulesTiers
import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionsResponse
import gr.dorberen.store.domain.loyalty.missions.entities.MissionKinoType
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType
import timber.log.Timber

/**
 * Holds no state besides the two evaluators, so one instance can map any number of responses.
 */
class LoyaltyMissionsMapper(
    private val loyaltyMissionsDrawsMapper: MissionDrawsEvaluator,
    private val loyaltyMissionsFrequencyMapper: ProgressStreakCalculator,
) {

    /**
     * todayMissions is only checked for emptiness, while cachedMissions is matched by id to carry
     * over the unlock and new state; the response order is kept.
     */
    fun mapMissions(
        response: RemoteMissionsResponse,
        loyaltyRewards: Map<String, Reward>,
        scratchGames: Map<String, String>,
        todayMissions: List<String>,
        cachedMissions: List<Mission>
    ): List<Mission> {
        if (response.missions.isNullOrEmpty()) return emptyList()
        // Without the server's today date no store-time check or frequency evaluation can run, so
        // the result is an empty list rather than a partial one.
        val todayDate = response.todayDateCopy ?: return emptyList()

        // Whether any CRM offer trigger is in store today
        val shouldShowOnlyTriggers = response.missions.any { mission ->
            mission?.details?.type == MissionType.CRM_OFFER_TRIGGER && mission.isStoreTimeToday(todayDate)
        }

        // This flag is for other currently active triggers from the todayMissions list
        val anyTriggerActiveNow = todayMissions.isNotEmpty()

        // CRM info triggers are hidden while any trigger is active
        val showOneTrigger = shouldShowOnlyTriggers || anyTriggerActiveNow

        // Filtering first guarantees that details, id, type, trigger and both dates exist, which
        // the later !! in buildMission and buildRules rely on.
        return response.missions
            .filter { mission -> isValid(mission) }
            .mapNotNull { mission ->
                when {
                    // For example, if any CRM offer trigger is in store today, or todayMissions
                    // holds any entry, every CRM info trigger is dropped; other types pass
                    // through.
                    showOneTrigger && mission?.details?.type == MissionType.CRM_INFO_TRIGGER -> null

                    else -> {
                        val unlockedStatus =  when {
                            // A mission flagged locked that the server has not reported as
                            // unlocked takes the unlock state of the cached mission with the same
                            // id, and stays locked if there is none; every other mission counts as
                            // unlocked.
                            mission?.details?.isLocked!! && !mission.isUnlocked -> {
                                // The log runs on the cached value before the elvis, so a missing
                                // cached mission logs the second message and then becomes false.
                                cachedMissions.firstOrNull { it.id == mission.details.id }?.isUnlocked.also {
                                    if (it == true) Timber.tag(LoyaltyMissionsMapper::class.simpleName.toString())
                                        .d("Mission already unlocked: ${mission.details.id}")
                                    else Timber.tag(LoyaltyMissionsMapper::class.simpleName.toString())
                                        .d("Mission locked but not cached mission found: ${mission.details.id}")
                                } ?: false
                            }

                            else -> true.also {
                                Timber.tag(LoyaltyMissionsMapper::class.simpleName.toString())
                                    .d("Mission unlocked: ${mission.details.id}")
                            }
                        }

                        buildMission(
                            remoteMission = mission,
                            cachedMissions = cachedMissions,
                            userProgress = buildUserProgress(mission),
                            isUnlocked = unlockedStatus,
                            loyaltyRewards = loyaltyRewards,
                            scratchGames = scratchGames,
                            todayDate = todayDate,
                            isStoreTime = mission.isStoreTimeToday(todayDate),
                        )
                    }
                }
            }
    }

    private fun isValid(m: RemoteMission?): Boolean {
        val details = m?.details ?: return false
        return !details.id.isNullOrEmpty() &&
                details.type != null &&
                details.trigger != null &&
                details.dateStart != null && details.dateEnd != null
    }

    private fun buildMission(
        remoteMission: RemoteMission,
        cachedMissions: List<Mission>,
        userProgress: MissionUserProgress,
        isUnlocked: Boolean,
        loyaltyRewards: Map<String, Reward>,
        scratchGames: Map<String, String>,
        todayDate: Long,
        isStoreTime: Boolean,
    ): Mission {
        val details = remoteMission.details!!
        // Audience is compared to exact strings, so any other value is neither enriched nor
        // universal.
        val isEnriched = details.audience == "enriched"
        val isUniversal = details.audience == "universal"

        // Enriched missions draw on the single condition game, or on no game if it is null.
        val gameList = if (isEnriched) listOfNotNull(remoteMission.conditionGame) else details.games
        // loyaltyRewards fills buildMissionItem's scratchGames parameter, so the non-enriched
        // reward is looked up among the loyalty rewards.
        val item = buildMissionItem(remoteMission, isEnriched, loyaltyRewards)

        val rules = buildRules(
            details = remoteMission.details,
            userProgress = userProgress,
            rewards = loyaltyRewards,
            games = gameList,
            scratchGames = scratchGames,
            todayDate = todayDate,
            enrichedItem = if (isEnriched) item else null
        )

        val isTrigger = listOf(
            MissionType.TRIGGER,
            MissionType.CRM_OFFER_TRIGGER,
            MissionType.CRM_INFO_TRIGGER
        ).contains(details.type)

        // Only the three trigger types can carry an in-store slip.
        val hasSlip = isTrigger && remoteMission.isInStore

        val isNew = remoteMission.run {
            // A mission with isCheckedFalsy set stays new unless a cached mission with the same id
            // is already marked not new; without the flag it is not new.
            if (isCheckedFalsy) {
                val cached = cachedMissions.firstOrNull { it.id == remoteMission.details.id }
                if (cached == null || cached.isNew) isCheckedFalsy else false
            } else {
                false
            }
        }

        // Start and end are multiplied by 1000 (60 becomes 60000) while todayDate passes unscaled.
        // maxBudgetReached is set only for TRIGGER or universal missions, true when maxBudget is
        // 1, otherwise null. The reward key is details.reward, falling back to rules.reward.
        return Mission(
            id = details.id!!,
            type = details.type!!,
            trigger = details.trigger!!,
            isUnlocked = isUnlocked,
            isNew = isNew,
            title = details.title?.text,
            description = item,
            image = details.image?.localizedUrl,
            whatsNewImage = details.whatsNewImage?.localizedUrl,
            dateStart = details.dateStart!! * 1000,
            dateEnd = details.dateEnd!! * 1000,
            todayDate = todayDate,
            rules = rules,
            userProgress = toProgressState(userProgress),
            maxBudgetReached = if (details.type == MissionType.TRIGGER || isUniversal) details.maxBudget == 1 else null,
            inStore = hasSlip,
            inStoreTime = remoteMission.inStoreTime ?: 0L,

            activity = details.activity,
            budget = details.budget,
            reward = loyaltyRewards[details.reward ?: details.rules?.reward],
            isUnlockByDefault = details.isLocked.not(),

            infoTriggerDescription = details.infoTriggerDescription?.text,
            infoTriggerButtonText = details.infoTriggerButtonText?.text,
            infoTriggerDeeplink = details.infoTriggerDeeplink,

            isCG = remoteMission.enrichedGroupType == "CG" || remoteMission.listGroupType == "CG",
            completedGames = remoteMission.games?.toIntOrNull() ?: 0,
            logicalCondition = details.rules?.logicalCondition,
            inStoreToday = isStoreTime,
        )
    }

    /**
     * Builds the description card shown for the mission, with draw games, target value, reward
     * name and reward amount.
     */
    private fun buildMissionItem(
        remoteMission: RemoteMission,
        isEnriched: Boolean,
        scratchGames: Map<String, Reward>
    ): EnrichedMissionItem {
        // CRM info triggers show their info trigger text in place of the normal description.
        val description = if (remoteMission.details?.type == MissionType.CRM_INFO_TRIGGER)
            remoteMission.details.infoTriggerDescription?.text
        else
            remoteMission.details?.description?.text

        val gamesToDraw = if (isEnriched)
            listOfNotNull(remoteMission.conditionGame)
        else
            remoteMission.details?.games

        val reward: String?
        val amount: Float
        val value: Float

        // Enriched values are parsed from strings, so missing or non-numeric amounts become 0.
        if (isEnriched) {
            reward = remoteMission.offerGame
            amount = remoteMission.offerAmount?.toFloatOrNull() ?: 0f
            value = remoteMission.scanValue?.toFloatOrNull() ?: 0f
        } else {
            // Only the first tier is used; its reward slug wins over the rules-level reward, and
            // an unknown slug leaves reward null and amount 0.
            val tier = remoteMission.details?.rules?.tiers?.firstOrNull()
            val rewardSlug = tier?.reward ?: remoteMission.details?.rules?.reward
            val rewardInstance = scratchGames[rewardSlug]

            reward = rewardInstance?.game
            amount = rewardInstance?.amount?.toFloat() ?: 0f
            value = tier?.value ?: 0f
        }

        return EnrichedMissionItem(
            combo = isEnriched,
            desc = description,
            games = gamesToDraw,
            value = value,
            reward = reward,
            amount = amount,
        )
    }

    /**
     * Returns null when there are no rules. For frequency, non-integer times become 0, consecutive
     * counts only when its text is exactly "true", and the CRM flag covers ad hoc, mission and
     * offer trigger types.
     */
    private fun buildRules(
        details: RemoteMissionDetails?,
        userProgress: MissionUserProgress?,
        rewards: Map<String, Reward>,
        games: List<String>?,
        scratchGames: Map<String, String>,
        todayDate: Long?,
        enrichedItem: EnrichedMissionItem?
    ): MissionRules? {

        val rules = details?.rules ?: return null
        // Enriched missions always target the total slip cost, whatever the rules say.
        val target = if (enrichedItem != null) "total_slip_cost" else rules.targetType
        // Enriched missions get one tier built from the card's value and amount; the others map
        // the remote tiers.
        val tiers = if (enrichedItem == null) buildTiers(
            tiers = rules.tiers,
            rewards = rewards
        ) else listOf(
            TierReward(
                value = enrichedItem.value,
                reward = enrichedItem.amount
            )
        )

        // build user draws per game
        val userDraws = loyaltyMissionsDrawsMapper.evaluate(
            userDraws = userProgress?.userDraws,
            rules = rules,
            games = games?.toList() ?: listOf(),
        )

        // build frequency streaks
        val frequency = loyaltyMissionsFrequencyMapper.evaluate(
            dates = details.frequency?.dates,
            daysPair = details.frequency?.daysPair,
            type = details.frequency?.type ?: "",
            times = details.frequency?.times?.toIntOrNull() ?: 0,
            consecutive = "${details.frequency?.consecutive}" == "true",
            progressDates = userProgress?.playedDates,
            today = todayDate,
            dateEnd = details.dateEnd!! * 1000,

            isCRM = listOf(
                MissionType.CRM_ADHOC,
                MissionType.CRM_MISSION,
                MissionType.CRM_OFFER_TRIGGER,
            ).contains(details.type)
        )

        // Only the first rule game is used: with no entry in scratchGames the URL is null,
        // otherwise the mapped path is appended to a fixed base address.
        val scratchGameUrl = rules.games?.firstOrNull()?.let {
            scratchGames[it]
        }?.let { "https://games.example$it" }

        // Game types "2" and "24" pick the two Kino variants; any other or missing value falls
        // back to plain KINO.
        val gameTypeMap = mapOf(
            "2" to MissionKinoType.KINO_BONUS,
            "24" to MissionKinoType.KINO_PARA1
        )

        // The rules reward is the mapped amount, null for an unknown slug; slipNumber is null
        // unless an integer; powerspinCombo is true only when the value's text is exactly "true",
        // so Boolean and string forms both count.
        return MissionRules(
            reward = rewards[rules.reward]?.amount?.toFloat(),
            numberOfTiers = rules.numberOfTiers,
            targetType = target,
            slipNumber = rules.slipNumber?.toIntOrNull(),
            tiers = tiers,
            value = rules.value,
            powerspinCombo = "${rules.combo}" == "true",
            kinoType = gameTypeMap[rules.gameType] ?: MissionKinoType.KINO,
            scratchGame = scratchGameUrl,
            draws = userDraws,
            frequency = frequency,
            depositAmount = rules.depositAmount,
        )
    }

    /**
     * A null tier still yields a TierReward with null fields; a null or empty list yields null
     * rather than an empty list.
     */
    private fun buildTiers(
        tiers: List<RemoteMissionRulesTiers?>?,
        rewards: Map<String, Reward>
    ) = tiers?.map { tier ->
        TierReward(
            value = tier?.value,
            reward = rewards[tier?.reward]?.amount?.toFloat(),
        )
    }.takeIf { !it.isNullOrEmpty() }

    private fun buildUserProgress(remoteMission: RemoteMission): MissionUserProgress {
        return MissionUserProgress(
            claimed = remoteMission.claimed,
            amount = remoteMission.amount,
            slips = remoteMission.slips,
            tier = remoteMission.tier,
            userDraws = remoteMission.userDraws,
            playedDates = remoteMission.playedDates,
            deposit = remoteMission.deposit,
        )
    }

    /**
     * isClaimed is true only when claimed equals 1, so 0, 2 or null all give false.
     */
    private fun toProgressState(userProgress: MissionUserProgress?): ProgressState {
        return ProgressState(
            isClaimed = userProgress?.claimed == 1,
            amount = userProgress?.amount,
            slips = userProgress?.slips,
            currentTier = userProgress?.tier,
            userDraws = userProgress?.userDraws,
            deposit = userProgress?.deposit,
        )
    }

    /**
     * Drops the entries whose key or value is null
     */
    fun filterScratchGames(scratchGames: Map<out String?, String?>?): Map<String, String> {
        // A null map gives an empty map; entries with a null key or value are skipped.
        return scratchGames?.mapNotNull { (id, url) ->
            if (id != null && url != null) id to url else null
        }?.toMap() ?: emptyMap()
    }

    companion object
}
