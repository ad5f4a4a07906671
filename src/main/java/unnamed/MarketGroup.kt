/*
 * Holds the Compose state for one group of markets. Each field is a MutableState, so UI code
 * reading its value is recomposed when it changes. isAvailable derives availability from the
 * goalscorer model or the market list, depending on the group id.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString

data class MarketGroup(
    val groupCodeAsName: MutableState<String> = mutableStateOf(""),
    val groupCodeAsId: MutableState<String> = mutableStateOf(""),
    val isFavorite: MutableState<Boolean> = mutableStateOf(false),
    val racingEventType: MutableState<GameVariant?> = mutableStateOf(null),
    val displayOrder: MutableState<Int> = mutableIntStateOf(0),
    val markets: MutableState<List<MarketUiModel>> = mutableStateOf(emptyList()),
    val correctScoreIsSmartSelected: MutableState<Boolean?> = mutableStateOf(null),

    //UiModels
    val correctScoreSmartUiModel: MutableState<CorrectScoreSmartUiModel> = mutableStateOf(
        CorrectScoreSmartUiModel()
    ),
    val goalscorersUiModel: MutableState<GoalscorerModel> = mutableStateOf(
        GoalscorerModel()
    ),

    val currentSelectedOutcome: MutableState<OutcomeUiModel> = mutableStateOf(defaultOutcomeUiModel()),
    val infoText: MutableState<AnnotatedString?> = mutableStateOf(null),

    val isMainSportMarket: Boolean = false,
) {

    fun isAvailable(): Boolean {
        // The three goalscorer ids are available only when the goalscorer model is both enabled
        // and has outcomes. Any other id is available when it has no markets or when every market
        // has all its outcomes active. For example, one market with an inactive outcome makes the
        // group unavailable.
        return if (groupCodeAsId.value == "MERGED_2_GOALSCORER" ||
            groupCodeAsId.value == "GOALSCORER" ||
            groupCodeAsId.value == "NO_GOALSCORER"
        ) {
            goalscorersUiModel.value.isEnabled() && goalscorersUiModel.value.hasOutcomes()
        } else markets.value.isEmpty() || markets.value.all { marketUiModel ->
            marketUiModel.allOutcomesActive()
        }
    }
}
