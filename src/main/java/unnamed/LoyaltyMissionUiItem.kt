/*
 * Holds the state of one loyalty mission card and draws it in three layouts: the full card, a
 * loyalty-lobby card and a lobby card. Each layout first resolves the game and offer string
 * resource ids to text and splices them into the description through replaceGamePlaceholders. The
 * MutableState fields are read while drawing, so a holder of this item can change button,
 * progress, unlock and visibility state without building a new item. Unlock and rewards clicks on
 * the card are forwarded to clickHandler, with the unlock call passing this item.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType
import unnamed.ComponentStyle as Mission

/**
 * games and offerGame are string resource ids resolved only at draw time, and description stays
 * private because it is shown only after placeholder substitution.
 */
data class LoyaltyMissionUiItem(
    val id: String,
    val type: MissionType,
    val title: String,
    private val description: String,
    val games: List<Int>,
    val offerGame: Int,
    val images: List<ImageState>,
    override val borderColors: List<Color>,
    val dateStart: MissionTextBlock,
    val dateEnd: MissionTextBlock,
    val dateEndTimestamp: Long,
    val timer: TimeParts,
    val timerUiStatus: MutableState<MissionState>,
    val maxReward: Float,
    val status: MissionStatus?,
    val isCRM: Boolean,
    override val buttonUiState: MutableState<MissionUiFlags>,
    val progressUiItem: MutableState<MissionProgress>,
    val isUnlocked: MutableState<Boolean>,
    val completionUiState: MissionBadge?,
    val new: Boolean,
    val showProgress: MutableState<Boolean>,
    val showTimer: MutableState<Boolean>,
    val clickHandler: MissionClickHandler,
    private val failedMission: Boolean,
    val isEnriched: Boolean,
    val isLogicalAnd: Boolean
) : Mission {

    /**
     * The label exposed through Mission is the mission id.
     */
    override val label: String
        get() = id

    @Composable
    override fun Draw(enableAnimations: Boolean) {
        val gamesList = games.map { stringResource(id = it) }
        // With games resolving to "Alpha" and "Beta", gamesText becomes the gamesPrefix text and
        // "Alpha, Beta", each part padded with spaces; with no games it stays empty, so the
        // [MISSION_GAME] placeholder is removed.
        val gamesText = buildString {
            if (games.isNotEmpty()) {
                append(" ${stringResource(R.string.gamesPrefix)} ")
                append(gamesList.joinToString(", "))
                append(" ")
            }
        }
        // R.string.noOfferGame marks "no offer"; the reward placeholder is then replaced with
        // nothing.
        val offer = if (offerGame != R.string.noOfferGame) stringResource(offerGame) else ""
        val missionDescription = replaceGamePlaceholders(description, gamesText, offer)
        // The label is null while FeatureFlags.isEnabled() returns true; otherwise the status row
        // gets the id.
        val updatedLabel = if (FeatureFlags.isEnabled()) null else label

        // The 10dp blur is requested through thenIf keyed on enableAnimations, and the unlock
        // button below is made non-clickable under the same flag.
        Box(modifier = Modifier
            .fillMaxWidth()
            .thenIf(enableAnimations) {
                blur(10.dp)
            },
            contentAlignment = Alignment.TopCenter
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Dimensions.size2))
                    .thenIf(failedMission) {
                        // The content is drawn first and the 60% black rectangle over the whole
                        // clipped size after it; in the other order the content would cover the
                        // overlay.
                        drawWithContent {
                            drawContent()
                            val color = Color.Black
                            drawRect(
                                color = color.copy(alpha = 0.6f),
                                size = size
                            )
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // missionBadge is passed as null, and isCRM decides the square icon.
                MissionStatusRowItem(
                    missionBadge = null,
                    missionStatus = status,
                    showSquareWithIcon = isCRM,
                    label = updatedLabel
                )
                MissionInfoItem(
                    images = images,
                    title = title,
                    description = missionDescription,
                    showIcon = new,
                    showSelected = isLogicalAnd
                )

                MissionCongratsItem(completionUiState, Color.Black)

                MissionProgressItem(progressUiItem, showProgress)
                // The unlock button is composed only while the nested _showLockImage state is
                // true; its text and enabled flag come from the same MissionUiFlags value.
                if (buttonUiState.value._showLockImage.value) {
                    MissionsUnlockButton(
                        text = buttonUiState.value._strokeText,
                        enabled = buttonUiState.value._showCheckwithIcon,
                        onUnlockButtonClicked = { clickHandler.onUnlockMissionClicked(this@LoyaltyMissionUiItem) },
                        onShowLoyaltyRewardsClicked = { clickHandler.onShowRewardsButtonClicked() },
                        modifier = Modifier
                            .padding(Dimensions.size2)
                            .fillMaxWidth()
                            .aspectRatio(7f),
                        isClickable = !enableAnimations
                    )
                }

                MissionTimerItem(this@LoyaltyMissionUiItem)
                MissionDateRowItem(dateStart, dateEnd, Modifier)
            }
            // A failed mission is dimmed; its status row and timer are drawn again above the overlay
            if (failedMission) {
                // zIndex(1f) lifts these copies above the dimmed Column inside the Box, and the
                // timer is pinned to the bottom start, 33dp above the bottom edge.
                MissionStatusRowItem(missionBadge = null, missionStatus = status, showSquareWithIcon = isCRM, modifier = Modifier.zIndex(1f), label = updatedLabel)
                MissionTimerItem(item = this@LoyaltyMissionUiItem, modifier = Modifier.zIndex(1f).align(Alignment.BottomStart).padding(bottom = 33.dp))
            }
        }
    }

    /**
     * Compact card showing the resolved description, then progress while completionUiState is
     * null, or the congratulation item in white once it is set.
     */
    @Composable
    override fun DrawInLoyaltyLobby(modifier: Modifier) {
        val gamesList = games.map { stringResource(id = it) }
        val gamesText = buildString {
            if (games.isNotEmpty()) {
                append(" ${stringResource(R.string.gamesPrefix)} ")
                append(gamesList.joinToString(", "))
                append(" ")
            }
        }
        val offer = if (offerGame != R.string.noOfferGame) stringResource(offerGame) else ""
        val missionDescription = replaceGamePlaceholders(description, gamesText, offer)

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LoyaltyLobbyMissionCardInfo(description = missionDescription)

            if (completionUiState == null) {
                LoyaltyLobbyMissionProgress(missionsUiItem = { this@LoyaltyMissionUiItem })
            } else {
                MissionCongratsItem(completionUiState, Color.White)
            }
        }
    }

    /**
     * Same steps as DrawInLoyaltyLobby, but the description goes to LobbyMissionCardInfo.
     */
    @Composable
    override fun DrawInLobby(modifier: Modifier) {
        val gamesList = games.map { stringResource(id = it) }
        val gamesText = buildString {
            if (games.isNotEmpty()) {
                append(" ${stringResource(R.string.gamesPrefix)} ")
                append(gamesList.joinToString(", "))
                append(" ")
            }
        }
        val offer = if (offerGame != R.string.noOfferGame) stringResource(offerGame) else ""
        val missionDescription = replaceGamePlaceholders(description, gamesText, offer)

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LobbyMissionCardInfo(description = missionDescription)

            if (completionUiState == null) {
                LoyaltyLobbyMissionProgress(missionsUiItem = { this@LoyaltyMissionUiItem })
            } else {
                MissionCongratsItem(completionUiState, Color.White)
            }
        }
    }

    /**
     * Applies the replacements in map insertion order, [MISSION_GAME] first and then
     * [REWARD_GAME], replacing every occurrence; "Win on[MISSION_GAME]for [REWARD_GAME]" with game
     * " X " and an empty offer gives "Win on X for ". Text without placeholders comes back
     * unchanged.
     */
    private fun replaceGamePlaceholders(
        input: String,
        game: String,
        offerGame: String
    ): String {
        return mapOf(
            "[MISSION_GAME]" to game,
            "[REWARD_GAME]" to offerGame
        ).entries.fold(input) { acc, entry ->
            acc.replace(entry.key, entry.value)
        }
    }
}

/** The code's other name for a mission card. */
typealias MissionItem = LoyaltyMissionUiItem
