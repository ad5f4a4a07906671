/*
 * Turns one Mission into the LoyaltyTriggerUiItem that a mission card shows. buildMissionItem
 * reads the current time once and uses it to work out whether the mission is active and how long
 * remains. It then picks the title, badge, button flags and border colors by ranking three states:
 * claimed first, then budget reached, then everything else. formatDescription fills the
 * description template only in that last state, and findRewardId resolves the reward game icon.
 * Several results are wrapped in Compose mutable state, so the UI can change them later without
 * rebuilding the item.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.util.Calendar
import kotlin.math.floor

class MissionItemMapper {

    companion object

    /**
     * Enriched missions name their reward game and others carry an id, so the lookup map is chosen
     * to match; an unknown key yields null and the caller falls back to noGame.
     */
    private fun findRewardId(game: String?, enriched: Boolean): Int? {
        return (if (enriched)
            GameTypeRegistry.nameToTypeMap
        else
            GameTypeRegistry.idToTypeMap)[game]
    }

    // Replaces the value placeholders of the description template
    private fun formatDescription(input: String?, enrichedItem: EnrichedMissionItem): String {
        // A null or empty template gives an empty string without searching for placeholders.
        if (input.isNullOrEmpty()) return ""
        // fold replaces each placeholder in turn; a zero amount becomes an empty string rather
        // than a formatted zero, so amount 0f leaves [REWARD_VALUE] blank.
        return mapOf(
            "[MISSION_VALUE]" to (enrichedItem.value.takeIf { it != 0f }?.formatAmountWithSymbolSide(false) ?: ""),
            "[REWARD_VALUE]" to (enrichedItem.amount.takeIf { it != 0f }?.formatAmountWithSymbolSide(false) ?: "")
        ).entries.fold(input) { input, rewardIdPattern ->
            input.replace(rewardIdPattern.key, rewardIdPattern.value)
        }
    }

    fun buildMissionItem(
        mission: Mission,
        clickHandler: MissionClickHandler,
    ): LoyaltyTriggerUiItem {

        // Read once, so every time check below and the countdown use the same instant.
        val timeNow = Calendar.getInstance().timeInMillis

        val isEnriched = mission.description.combo
        // Enriched missions take the amount from the description; others convert the reward
        // amount, with 0f when the reward or its amount is missing.
        val rewardValue = if (isEnriched) mission.description.amount
        else mission.reward?.amount?.toFloat() ?: 0f
        val minimumBudget = 0f

        val remainingDuration = mission.dateEnd - timeNow
        // Clamped at zero, so an ended mission never passes a negative duration to splitDuration.
        val duration = if (remainingDuration >= 0) (mission.dateEnd - timeNow) else 0L

        val timeInDuration = duration.splitDuration()
        val triggerLabel = StringTextModel("Trigger")

        val isSpentBudgetEnough = mission.maxBudgetReached == true
        // Both bounds are inclusive.
        val isActive = mission.dateStart <= timeNow && mission.dateEnd >= timeNow
        val isClaimed = mission.userProgress?.isClaimed == true

        val showDate = mission.dateStart.formatMillis("dd/MM/yy HH:mm")

        val mappedDate = mission.dateEnd.formatMillis("dd/MM/yy HH:mm")

        val budget = mission.budget ?: 0f
        // Counts the whole rewards the budget covers: budget 25 and reward 10 give floor(2.5) = 2,
        // and a zero reward gives 0 instead of dividing by zero.
        val budgetMultiplier = if (rewardValue == 0f) 0f else floor(budget / rewardValue)

        // Claimed wins over budget reached, and only missions in neither state show the filled
        // template.
        val mappedTitle = when {
            isClaimed -> StringResTextBuilder(R.string.claimed_rewards_button)
            isSpentBudgetEnough -> StringResTextBuilder(
                R.string.free_prizes_count_button,
                budgetMultiplier.formatFloat(),
                budget.formatEuroPrefixFloat()
            )
            else -> StringTextModel(formatDescription(mission.description.desc, EnrichedMissionItem(
                isEnriched,
                mission.description.desc,
                mission.description.games,
                minimumBudget,
                mission.description.reward,
                mission.description.amount,
            )))
        }
        val isConsentType = mission.activity == "consent"
        // Checked top to bottom, so a claimed consent mission gets the consented label even if it
        // is also CRM; unclaimed missions get a badge only when the budget is reached.
        val mappedTriggerBadge = when {
            isClaimed && isConsentType -> MissionBadge(StringResTextBuilder(
                R.string.mission_consented_label_button
            ))
            isClaimed && mission.isCrmMission -> MissionBadge(StringResTextBuilder(
                R.string.mission_crm_custom_completed_label_button
            ))
            isClaimed -> MissionBadge(
                StringResTextBuilder(
                    R.string.won_label_button,
                    budgetMultiplier.formatFloat(),
                    rewardValue.formatEuroPrefixFloat(),
                    "[REWARD_GAME]"
                ),
                icon = GameTypeRegistry.idToTypeMap[mission.reward?.game] ?: R.string.noGame
            )
            isSpentBudgetEnough -> MissionBadge(StringResTextBuilder(R.string.redeemable), false)
            else -> null
        }
        val mappedStatus = when {
            isClaimed -> MissionStatus.CLAIMED
            else -> null
        }

        // For the icon, budget reached wins over consent. The two flags rely on && binding tighter
        // than ||: a locked, unclaimed, non-consent mission gives false, then true.
        val flags = MissionUiFlags(mutableIntStateOf(
            when {
                isSpentBudgetEnough -> R.drawable.ic_redeemable
                isConsentType -> R.drawable.ic_heart
                else -> R.drawable.money_stroke
            }
        ), mutableStateOf(isConsentType && isActive || isClaimed),
            mutableStateOf(isConsentType && !isClaimed || !isConsentType && !mission.isUnlocked),
            isConsentType
        )

        // storeStatus gets a TrackingConfig only for active missions in the plain state; offerGame
        // uses the first listed game, and a missing or empty whatsNewImage falls back to the
        // placeholder drawable.
        return LoyaltyTriggerUiItem(
            id = mission.id,
            type = mission.type,
            storeStatus = if (isActive && !isClaimed && !isSpentBudgetEnough && !isConsentType)
                mutableStateOf(TrackingConfig())
            else
                mutableStateOf(null),
            status = mappedStatus,
            isCRM = mission.isCrmMission,
            title = mission.title ?: "",
            description = mappedTitle,
            offerGame = GameTypeRegistry.nameToTypeMap[mission.description.games?.firstOrNull()] ?: R.string.noGame,
            game = findRewardId(mission.description.reward, isEnriched) ?: R.string.noGame,
            image = mission.whatsNewImage?.takeIf { it.isNotEmpty() }?.let { image ->
                ImageRequest("https://rewards.example$image", triggerLabel)
            } ?: ResourcePainterBuilder(R.drawable.mission_placeholder, triggerLabel),
            borderColors = when {
                // The CRM palette applies only while unclaimed; claimed CRM missions take the
                // claimed colors.
                !isClaimed && mission.isCrmMission -> listOf(
                    ColorPalette.TriggerNeutral1,
                    ColorPalette.TriggerNeutral2,
                    ColorPalette.TriggerNeutral3,
                    ColorPalette.TriggerNeutral4
                )
                isClaimed -> listOf(
                    ColorPalette.TriggerClaimed1,
                    ColorPalette.TriggerClaimed2,
                    ColorPalette.TriggerClaimed3,
                    ColorPalette.TriggerClaimed4
                )
                else -> listOf(
                    ColorPalette.TriggerUnused1,
                    ColorPalette.TriggerUnused1
                )
            },

            dateStart = DateTimeUi(Modifier.border(1.dp, ColorPalette.TriggerDateAccent, RoundedCornerShape(6.dp)),
                showDate, false, R.string.missionDateFrom, ColorPalette.TriggerDateAccent
            ),
            dateEnd = DateTimeUi(Modifier.background(
                Brush.linearGradient(
                    listOf(
                        ColorPalette.TriggerAvailable1,
                        ColorPalette.TriggerAvailable2
                    )
                ), RoundedCornerShape(6.dp)
            ),
                mappedDate, true, R.string.missionDateTo, Color.White
            ),
            timer = MissionCountdown(
                timeInDuration.days.toString(),
                timeInDuration.hours.toString(),
                timeInDuration.minutes.toString()
            ),
            buttonUiState = mutableStateOf(flags),
            completionUiState = mappedTriggerBadge,
            new = mission.isNew && isActive,
            reward = rewardValue,
            dateEndTimestamp = mission.dateEnd,
            maxBudgetReached = isSpentBudgetEnough,
            shouldShowDescriptionIcon = !isClaimed && !isSpentBudgetEnough && !isConsentType,
            isUnlocked = mutableStateOf(mission.isUnlocked),
            clickHandler = clickHandler
        )
    }

}
