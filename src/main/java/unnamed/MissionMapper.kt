/*
 * Turns a domain mission into the MissionItem the UI renders. mapMission reads the clock once and
 * derives timing flags, the frequency gate and progress from the injected MissionProgressUiMapper.
 * From these it builds a chain of status booleans, which then drive the badge, state, status,
 * gradient and button-flag selections. Private helpers pick a per-game drawable label, look the
 * offer game up in GameTypeRegistry, build a remote image request and fill amount placeholders in
 * the description. Several outputs are wrapped in Compose mutable state so the UI can change them
 * after mapping.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gr.dorberen.store.domain.loyalty.missions.entities.MissionKinoType
import java.util.Calendar
import unnamed.MissionsBarcodesUiItem as Barcode

/**
 * Holds no per-mission state besides the injected progress mapper, so each mapMission call depends
 * only on its arguments and the current time.
 */
class MissionMapper(
    private val missionProgressUiMapper: MissionProgressUiMapper
) {
    /**
     * Looks the key up by name when the mission combines conditions and by id otherwise; a null
     * key, or one missing from the chosen map, gives null, which mapMission replaces with
     * R.string.defaultOfferGame.
     */
    private fun lookupGameIconRes(
        game: String?,
        isMultipleConditions: Boolean
    ): Int? {
        val gameToType = if (isMultipleConditions) {
            GameTypeRegistry.nameToTypeMap
        } else {
            GameTypeRegistry.idToTypeMap
        }

        return game?.let(gameToType::get)
    }

    /**
     * Branch order matters: the variant checks for a game string must come before the plain branch
     * for that string, or every variant would get the plain drawable. Null and unknown strings
     * both fall back to the default mission drawable, and every case uses the same text label.
     */
    private fun mapGameLabel(
        game: String?,
        rules: MissionConfig?
    ): GameLabel {
        val name = StringTextModel("Mission")

        return when {
            game == null ->
                LabelSpec(R.drawable.missionDefault, name)

            game == "SPORTS_BETTING" ->
                LabelSpec(R.drawable.sportsBetting, name)

            // With null rules the safe-call comparison is false, so the mission falls through to
            // the plain branch below.
            game == "KINO" && rules?.kinoType == MissionKinoType.KINO_BONUS ->
                LabelSpec(R.drawable.kinoBonus, name)

            game == "KINO" && rules?.kinoType == MissionKinoType.KINO_PARA1 ->
                LabelSpec(R.drawable.kinoPara1, name)

            game == "KINO" ->
                LabelSpec(R.drawable.kino, name)

            game == "POWERSPIN" && rules?.powerspinCombo == true ->
                LabelSpec(R.drawable.powerspinCombo, name)

            game == "POWERSPIN" ->
                LabelSpec(R.drawable.powerspin, name)

            game == "JOKER" ->
                LabelSpec(R.drawable.joker, name)

            game == "LOTTO" ->
                LabelSpec(R.drawable.lotto, name)

            game == "PASSIVE_LAIKO" ->
                LabelSpec(R.drawable.passiveLaiko, name)

            game == "EUROJACKPOT" ->
                LabelSpec(R.drawable.eurojackpot, name)

            game == "INSTANT" ->
                LabelSpec(R.drawable.instant, name)

            game == "VIRTUALS" ->
                LabelSpec(R.drawable.virtuals, name)

            game == "FIREBLAZE" ->
                LabelSpec(R.drawable.fireblaze, name)

            else ->
                LabelSpec(R.drawable.missionDefault, name)
        }
    }

    /**
     * Fills the [MISSION_VALUE] and [REWARD_VALUE] tokens; a null or zero amount becomes an empty
     * string, so the token is removed instead of showing zero. Example: value 5f and amount 0f
     * turn "Bet [MISSION_VALUE] win [REWARD_VALUE]" into the formatted 5 followed by "win " and
     * nothing else.
     */
    private fun formatDescription(
        description: String?,
        item: EnrichedMissionItem
    ): String {
        // Null or empty text returns early, so the fold below always starts from a non-null
        // string.
        if (description.isNullOrEmpty()) return ""
        val missionValue = item.value
            ?.takeIf { it != 0f }
            ?.formatAmountWithSymbolSide(false)
            .orEmpty()


        val rewardValue = item.amount
            ?.takeIf { it != 0f }
            ?.formatAmountWithSymbolSide(false)
            .orEmpty()

        val replacements = mapOf(
            "[MISSION_VALUE]" to missionValue,
            "[REWARD_VALUE]" to rewardValue
        )

        // Applies each token in turn to the running text; String.replace substitutes every
        // occurrence, not just the first.
        return replacements.entries.fold(description) { acc, (key, value) ->
            acc.replace(key, value)
        }
    }

    /**
     * Called only with a non-blank image; the path is appended to a fixed base prefix, and the
     * result is never marked selected.
     */
    private fun createImageModel(image: String?): ImageState {
        return ImageState(
            image = ImageRequest(
                data = "https://cdn.example" + image,
                name = StringTextModel("Mission")
            ),
            selected = false
        )
    }

    /**
     * missionBarcodes only decides which game images are selected, isLobby only affects
     * showProgress, and clickHandler is passed through unchanged.
     */
    fun mapMission(
        mission: Mission2,
        isLobby: Boolean,
        clickHandler: MissionClickHandler,
        missionBarcodes: List<Barcode>
    ): MissionItem {
        // Read once so every time comparison below uses the same instant.
        val now = Calendar.getInstance().timeInMillis
        val isMultiple = mission.description.combo

        // Null games become an empty list, which yields no game images and no mapped games.
        val games = mission.description.games
            ?.toList()
            ?: emptyList<String>()

        // Combined missions take the description amount; otherwise the first tier's reward is used
        // when tiers exist, else the rules reward, with 0f as the fallback. Example: tiers
        // rewarding 10f then 20f give 10f.
        val rewardValue = when {
            isMultiple -> mission.description.amount

            else -> {
                val rules = mission.rules
                val tiers = rules?.tiers
                when {
                    rules != null && !tiers.isNullOrEmpty() ->
                        tiers.firstOrNull()?.reward ?: 0f

                    else ->
                        rules?.reward ?: 0f
                }
            }
        }

        // Clamped at zero so an expired mission gets a zero timer instead of negative parts.
        val remainingMs = (mission.dateEnd - now).takeIf { it >= 0 } ?: 0L
        val isActive = mission.dateStart <= now && mission.dateEnd >= now
        val isUnlocked = mission.isUnlocked
        val remainingTime = remainingMs.splitDuration()

        // Missions lasting at most 24 h count as one-day and are ending soon in their last 6 h;
        // longer missions are ending soon in their last 24 h. Example: 5 h left qualifies in both
        // cases, but 0 ms never does because both ranges start at 1.
        val isOneDayMission = (mission.dateEnd - mission.dateStart) <= 24 * 60 * 60 * 1000
        val isEndingSoon = if (isOneDayMission) {
            remainingMs in (1..6 * 60 * 60 * 1000L)
        } else {
            remainingMs in (1..24 * 60 * 60 * 1000L)
        }

        // In a combined mission only the last game decides passivity; otherwise any listed game
        // does.
        val isPassive = if (isMultiple) {
            games.lastOrNull() == "PASSIVE_LAIKO"
        } else {
            games.contains("PASSIVE_LAIKO")
        }

        val barcodeGames = missionBarcodes.map { it.gameId }.toSet()
        // A non-blank mission image replaces the per-game icons entirely, so barcode selection
        // then has no effect on images.
        val images = when {
            !mission.image.isNullOrBlank() ->
                listOf(createImageModel(mission.image))

            else ->
                games.map { game ->
                    ImageState(
                        image = mapGameLabel(game, mission.rules),
                        selected = barcodeGames.contains(game)
                    )
                }
        }

        val rules = mission.rules
        val frequency = rules?.frequency
        // Without a frequency block the mission may go on to slip checks; with one, only a
        // completed frequency allows it, and a failed frequency later forces the failed state.
        val freqEnabled = frequency != null
        val freqFailed = freqEnabled && frequency.isFailed
        val shouldLookForSlips = !freqEnabled || frequency.isCompleted

        val progress = missionProgressUiMapper.buildProgress(
            mission = mission,
            frequenciesCompleted = shouldLookForSlips,
            allGamesCompleted = mission.hasMultipleConditions
        )

        // Either fraction above 0.73 counts, e.g. 0.8 for slips with 0.1 for price qualifies.
        val isNearComplete =
            progress.progressSlips > 0.73f || progress.progressPrice > 0.73f

        // All three must hold; if hasMultipleConditions is false, the mission is never treated as
        // completed here.
        val isCompleted =
            shouldLookForSlips && progress.completed.value && mission.hasMultipleConditions

        // Passive missions also need every draw complete before they count as completed and seen.
        val isCompletedAndSeen = if (isPassive) {
            isCompleted && (rules?.draws?.drawsComplete == true)
        } else {
            isCompleted
        }
        // && binds tighter than ||: in the lobby any unlocked mission shows progress, elsewhere
        // only unlocked ones not yet completed and seen, and locked missions never do.
        val isSoon =
            isUnlocked && !isCompletedAndSeen && !isLobby ||
                isUnlocked && isLobby

        val canClaim = isUnlocked && !isCompletedAndSeen

        val isClaimed = mission.userProgress?.isClaimed == true && isCompletedAndSeen
        // Depends only on the frequency's end flag, so without a frequency block a mission never
        // fails by running out of time.
        val dateEnded = freqEnabled && frequency.isFrequencyDateEnded
        val isDateEndButNotCompleted =
            dateEnded && !progress.completed.value

        // Only unlocked missions can be failed.
        val isFailed = isUnlocked && (freqFailed || isDateEndButNotCompleted)

        // Claimed is checked first because isClaimed already implies isCompletedAndSeen.
        val badge = when {
            isClaimed -> MissionBadge(
                text = ResourceText2(R.string.missionClaimed)
            )

            isCompletedAndSeen -> MissionBadge(
                text = ResourceText2(R.string.missionCompleted)
            )

            else -> null
        }

        // Failure outranks timing, so a failed mission near its end still reports FAILED; an
        // unfailed mission past its end is INACTIVE.
        val state = when {
            isFailed -> MissionState.FAILED
            isEndingSoon -> MissionState.ENDING_SOON
            isActive -> MissionState.ACTIVE
            else -> MissionState.INACTIVE
        }

        // Locked wins over every other status; an unlocked mission that is not claimed, completed,
        // failed or active gets null.
        val status = when {
            !isUnlocked -> MissionStatus.LOCKED
            isClaimed -> MissionStatus.CLAIMED
            isCompletedAndSeen -> MissionStatus.COMPLETED
            isFailed -> MissionStatus.FAILED
            isActive -> MissionStatus.ACTIVE
            else -> null
        }

        // Completed and seen cards and locked CRM cards get four stops, the rest two. Ending soon
        // wins over near complete, and failed cards use the flat neutral pair.
        val gradientColors = when {
            isUnlocked && isCompletedAndSeen -> listOf(
                ThemeColors.completedGradient1(),
                ThemeColors.completedGradient2(),
                ThemeColors.completedGradient3(),
                ThemeColors.completedGradient4(),
            )

            isFailed -> listOf(
                ThemeColors.neutralBackground(),
                ThemeColors.neutralBackground()
            )

            else -> when {
                isUnlocked && state == MissionState.ENDING_SOON -> listOf(
                    ThemeColors.endingSoonGradientStart(),
                    ThemeColors.endingSoonGradientEnd()
                )

                isUnlocked && isNearComplete -> listOf(
                    ThemeColors.nearCompleteGradientStart(),
                    ThemeColors.nearCompleteGradientEnd()
                )

                !isUnlocked && mission.isCrmMission -> listOf(
                    ThemeColors.crmGradient1(),
                    ThemeColors.crmGradient2(),
                    ThemeColors.crmGradient3(),
                    ThemeColors.crmGradient4()
                )

                else -> listOf(
                    ThemeColors.neutralBackground(),
                    ThemeColors.neutralBackground()
                )
            }
        }



        // The check icon shows when claimed or when active but still locked; the lock image shows
        // when locked or claimed.
        val uiFlags = MissionUiFlags(
            _strokeText = mutableIntStateOf(
                if (progress.completed.value) {
                    R.string.strokeTextCompleted
                } else {
                    R.string.strokeTextDefault
                }
            ),
            _showCheckwithIcon = mutableStateOf(
                isClaimed || isActive && !isUnlocked
            ),
            _showLockImage = mutableStateOf(!isUnlocked || isClaimed),
            false
        )

        // Bundles the description amounts that formatDescription substitutes into the text.
        val item = EnrichedMissionItem(
            combo = isMultiple,
            desc = mission.description.desc,
            games = games, // List<String>
            value = mission.description.value,
            reward = mission.description.reward,
            amount = mission.description.amount
        )

        val description =
            formatDescription(
                description = mission.description.desc,
                item = item
            )
        // Unknown game names are dropped from games, and offerGame falls back to a string
        // resource. Both dates are formatted as dd/MM/yy HH:mm, and the end block always uses the
        // ending-soon gradient whatever the state. new needs the mission to be flagged and
        // currently active, and isLogicalAnd is an exact, case-sensitive match on "and".
        return MissionItem(
            id = mission.id,
            type = mission.type,
            title = mission.title ?: "",
            description = description,

            games = games.mapNotNull(GameTypeRegistry.nameToTypeMap::get),
            offerGame = lookupGameIconRes(
                mission.description.reward,
                isMultiple
            ) ?: R.string.defaultOfferGame,
            images = images,
            borderColors = gradientColors,
            dateStart = MissionTextBlock(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = ThemeColors.dateFromColor(),
                        shape = shapeFromDp(
                            6.dp
                        )
                    ),
                date = mission.dateStart.formatMillis("dd/MM/yy HH:mm"),
                showIcon = false,
                textRes = R.string.missionDateFrom,
                textColor = ThemeColors.dateFromColor()
            ),
            dateEnd = MissionTextBlock(
                date = mission.dateEnd.formatMillis("dd/MM/yy HH:mm"),
                showIcon = true,
                textRes = R.string.missionDateTo,
                textColor = Color.onGradientText(),
                modifier = Modifier
                    .background(
                        ThemeColor.linearGradient(
                            listOf(
                                ThemeColors.endingSoonGradientStart(),
                                ThemeColors.endingSoonGradientEnd()
                            )
                        ),
                        shapeFromDp(
                            6.dp
                        )
                    )
            ),
            dateEndTimestamp = mission.dateEnd,
            timer = TimeParts(
                days = remainingTime.days.toString(),
                hours = remainingTime.hours.toString(),
                minutes = remainingTime.minutes.toString(),
                seconds = remainingTime.seconds.toString(),
            ),
            timerUiStatus = mutableStateOf(state),
            maxReward = rewardValue,
            status = status,
            isCRM = mission.isCrmMission,
            buttonUiState = mutableStateOf(uiFlags),
            progressUiItem = mutableStateOf(progress),
            isUnlocked = mutableStateOf(isUnlocked),
            completionUiState = badge,
            new = mission.isNew && isActive,
            showProgress = mutableStateOf(isSoon),
            showTimer = mutableStateOf(canClaim),
            clickHandler = clickHandler,
            failedMission = isFailed,
            isEnriched = isMultiple,
            isLogicalAnd = mission.logicalCondition == "and"
        )

    }

    companion object
}
