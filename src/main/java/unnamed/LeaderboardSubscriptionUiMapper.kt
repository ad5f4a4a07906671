package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The leaderboard's sign-up: the player's id, the leaderboard's title and text for a player not on it, the name typed,
 * the terms accepted, whether signing up is enabled, and the popup shown once signed up.
 */
class LeaderboardSubscriptionUiState(
    private val id: String? = null,
    val title: String? = null,
    val text: String? = null,
) {
    private val name = mutableStateOf("")
    private val accepted = mutableStateOf(false)
    private val enabled = mutableStateOf(false)
    private val popup = mutableStateOf(false)

    fun userId(): String? = id

    fun username(): MutableState<String> = name

    fun termsAccepted(): MutableState<Boolean> = accepted

    fun signUpEnabled(): MutableState<Boolean> = enabled

    fun popupVisible(): MutableState<Boolean> = popup

    /** The player agrees to the terms (and so to the opt-in sent with them). */
    fun isConsentGiven(): Boolean = accepted.value

    /** Letters, digits and underscores, up to [MAX_LENGTH], spaces around them aside. */
    fun isValidUsername(value: String): Boolean = USERNAME.matches(value.trim()) && value.trim().length <= MAX_LENGTH

    fun isFormValid(): Boolean = name.value.length >= MIN_LENGTH && accepted.value

    private companion object {
        val USERNAME = Regex("[\\p{L}0-9_]*")
        const val MIN_LENGTH = 3
        const val MAX_LENGTH = 16
    }
}

class LeaderboardSubscriptionUiMapper {
    operator fun invoke(optInData: LeaderboardData, details: LeaderboardDetails?): LeaderboardSubscriptionUiState =
        LeaderboardSubscriptionUiState(id = optInData.userId, title = details?.title, text = details?.unregisteredText)
}
