/*
 * Holds one betslip entry as pre-formatted strings and flags, and can nest further entries in
 * selections. The var fields let the entry be changed in place. eventExpired is Compose
 * MutableState, so composables reading it recompose when it changes. The tournament name is
 * private and reaches callers only through eventTitle.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import gr.dorberen.sportsbook.domain.model.betslip.PotentialPayout

open class BetslipSelection(
    val name: String,
    val eventName: String = "",
    private val tournamentName: String = "",
    val marketName: String = "",
    var outcome: String = "0.00",
    var stake: String = "",
    val tokenStake: String = "0.00",
    private val netStake: String = "0.00",
    var returnValue: String = "",
    val selections: List<BetslipSelection> = emptyList(),
    val isSingle: Boolean = true,
    val isMatchAcca: Boolean = false,
    val lines: Int = 0,
    var oldDecimal: String = "",
    var oldStake: String = "",
    var oldBetDocumentId: String = "",
    private val multibetLegRef: HashMap<List<String>, Int>? = null,
    var overAskPotentialPayoutModel: PotentialPayout = PotentialPayout(),
    var eventExpired: MutableState<Boolean> = mutableStateOf(false),
    var isBanker: Boolean = false,
    val categoryRef: String? = null,
    private val resultLockAvailable: Boolean = false,
    val resultLockQualified: Boolean = false,
) {
    /**
     * The tournament name is added after a bar only when it is non-empty. For example, "A v B"
     * with "Cup" gives "A v B | Cup", and "A v B" with "" gives just "A v B".
     */
    val eventTitle: String
        get() = if (tournamentName.isNotEmpty()) {
            "$eventName | $tournamentName"
        } else {
            eventName
        }
}
