/*
 * Holds the display data for one mission and renders it in three layouts through the
 * ComponentStyle overrides: Draw for the full card, and DrawInLoyaltyLobby and DrawInLobby for
 * lobby cards. Each render first turns the game and offerGame string resource ids into text, which
 * is empty when an id equals R.string.noGame. It then puts that text into the resolved description
 * with replacePlaceholders. The MutableState fields storeStatus and buttonUiState are read during
 * composition, so a change to either recomposes the card. Unlock clicks go to clickHandler
 * together with this item.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.res.stringResource
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType

/**
 * The constructor is internal, so items are only built inside this module. game and offerGame are
 * string resource ids, and each is checked against R.string.noGame before it is resolved.
 */
data class LoyaltyTriggerUiItem internal constructor(
    val id: String,
    val type: MissionType,
    val storeStatus: MutableState<TrackingConfig?>,
    val status: MissionStatus?,
    val isCRM: Boolean,
    val title: String,
    val description: StringBuilderUiModel,
    private val game: Int,
    private val offerGame: Int,
    private val image: ComposableModifierContent,
    override val borderColors: List<Color>,
    private val dateStart: MissionDateItem,
    private val dateEnd: MissionDateItem,
    private val timer: TimeParts,
    override val buttonUiState: MutableState<MissionUiFlags>,
    private val completionUiState: MissionBadge?,
    val new: Boolean,
    val reward: Float,
    val dateEndTimestamp: Long,
    val maxBudgetReached: Boolean,
    private val shouldShowDescriptionIcon: Boolean,
    val isUnlocked: MutableState<Boolean>,
    private val clickHandler: MissionClickHandler,
) : ComponentStyle {

    /**
     * The id doubles as the label, and Draw passes it to the status row only when
     * FeatureFlags.isEnabled() returns false.
     */
    override val label: String
        get() = id

    /**
     * Replaces placeholders in the input string with dynamic values.
     *
     * The placeholders supported are:
     * - `[MISSION_GAME]` – replaced by [game]
     * - `[REWARD_GAME]` – replaced by [offerGame]
     *
     * @param input the original string containing placeholders.
     * @param game string to replace [MISSION_GAME].
     * @param offerGame string to replace [REWARD_GAME].
     * @return a new string with placeholders replaced by the provided values.
     */
    private fun replacePlaceholders(input: String, game: String, offerGame: String): String {
        // mapOf keeps insertion order, so the fold replaces [MISSION_GAME] before [REWARD_GAME]. A
        // game text that itself contained [REWARD_GAME] would therefore also be replaced in the
        // second pass.
        val replacements = mapOf(
            "[MISSION_GAME]" to game,
            "[REWARD_GAME]" to offerGame
        )

        // Each step replaces every occurrence of one placeholder, and a placeholder absent from
        // the text leaves it unchanged. With game text "Label Name", the input "Win in
        // [MISSION_GAME]" becomes "Win in Label Name", and an empty game text just removes the
        // placeholder.
        return replacements.entries.fold(input) { acc, (placeholder, value) ->
            acc.replace(placeholder, value)
        }
    }

    @Composable
    override fun Draw(locked: Boolean) {
        // When game is R.string.noGame the text is empty, so the placeholder disappears.
        // Otherwise it is the game label, a space, then the game name.
        val gameText: String = if (game != R.string.noGame) "${
            stringResource(
                R.string.gameLabel) 
        } ${stringResource(game)}" else ""
        // Unlike gameText, the reward game gets no label prefix, only its resolved name.
        val offerGameText = if (offerGame != R.string.noGame) stringResource(offerGame) else ""

        val descriptionStr = replacePlaceholders(description.resolve(), gameText, offerGameText)
        // A 10 dp blur is handed to thenIf together with the locked flag.
        val lockedFilter: Modifier.() -> Modifier = { blur(Dp(10f)) }

        Column(modifier = Modifier
            .fillMaxWidth()
            .thenIf(locked, lockedFilter)) {
            MissionStatusRowItem(
                missionBadge = storeStatus.value,
                missionStatus = status,
                showSquareWithIcon = isCRM,
                label = when (FeatureFlags.isEnabled()) {
                    true -> null
                    false -> label
                }
            )
            TriggerInfoItem(
                image,
                title,
                descriptionStr,
                shouldShowDescriptionIcon,
                new
            )
            MissionCongratsItem(
                completionUiState,
                Color.cardColor
            )

            // The unlock button appears only while the nested _showLockImage state is true.
            // _strokeText supplies the icon and _showCheckwithIcon the enabled flag, all read from
            // the current buttonUiState value.
            if (buttonUiState.value._showLockImage.value) {
                // On a locked card the button still shows but gets clickable = false.
                // aspectRatio(7f) makes its height one seventh of the full width.
                missionsUnlockButton(
                    icon = buttonUiState.value._strokeText.intValue,
                    enabled = buttonUiState.value._showCheckwithIcon.value,
                    onUnlockClick = { clickHandler.onUnlockMissionClicked(this@LoyaltyTriggerUiItem) },
                    modifier = Modifier
                        .padding(Dimensions.size1)
                        .fillMaxWidth()
                        .aspectRatio(7f),
                    clickable = !locked
                )
            }

            MissionDateRowItem(
                startDateItem = dateStart,
                endDateItem = dateEnd,
                modifier = Modifier
            )
        }
    }

    @Composable
    override fun DrawInLoyaltyLobby(modifier: Modifier) {
        // The text is prepared the same way as in Draw. This variant applies the caller's modifier
        // to the column and colours the store and congratulation rows with Color.lobbyColor.
        val gameText: String = if (game != R.string.noGame) "${
            stringResource(
                R.string.gameLabel) 
        } ${stringResource(game)}" else ""
        val offerGameText = if (offerGame != R.string.noGame) stringResource(offerGame) else ""
        val descriptionStr = replacePlaceholders(description.resolve(), gameText, offerGameText)

        Column(modifier = modifier) {
            MissionsInStoreItem(
                missionBadge = storeStatus.value,
                missionsColor = Color.lobbyColor,
                modifier = Modifier
            )

            LoyaltyLobbyMissionCardInfo(
                true,
                descriptionStr,
                shouldShowDescriptionIcon
            )

            MissionCongratsItem(
                completionUiState,
                Color.lobbyColor
            )
        }
    }

    @Composable
    override fun DrawInLobby(modifier: Modifier) {
        // Differs from DrawInLoyaltyLobby only by the bottom padding under the store row and by
        // rendering LobbyMissionCardInfo.
        val gameText: String = if (game != R.string.noGame) "${
            stringResource(
                R.string.gameLabel) 
        } ${stringResource(game)}" else ""
        val offerGameText = if (offerGame != R.string.noGame) stringResource(offerGame) else ""
        val descriptionStr = replacePlaceholders(description.resolve(), gameText, offerGameText)

        Column(modifier = modifier) {
            MissionsInStoreItem(
                missionBadge = storeStatus.value,
                missionsColor = Color.lobbyColor,
                modifier = Modifier.padding(bottom = Dimensions.size1)
            )

            LobbyMissionCardInfo(
                true,
                descriptionStr,
                shouldShowDescriptionIcon
            )

            MissionCongratsItem(
                completionUiState,
                Color.lobbyColor
            )
        }
    }
}
