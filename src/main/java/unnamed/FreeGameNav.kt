package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavArgs
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_free_game_lobby.xml. */
class FragmentFreeGameLobbyBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            FragmentFreeGameLobbyBinding(inflater.inflate(R.layout.fragment_free_game_lobby, null, false) as ComposeView)
    }
}

/** View binding of res/layout/fragment_free_game_play.xml. */
class FragmentFreeGamePlayBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            FragmentFreeGamePlayBinding(inflater.inflate(R.layout.fragment_free_game_play, null, false) as ComposeView)
    }
}

/** View binding of res/layout/fragment_free_game_terms.xml. */
class FragmentFreeGameTermsBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            FragmentFreeGameTermsBinding(inflater.inflate(R.layout.fragment_free_game_terms, null, false) as ComposeView)
    }
}

/** Safe Args directions of nav_app's free game lobby. */
object FreeGameLobbyDirections {
    fun startGame(): NavDirections = ActionOnlyNavDirections(R.id.action_free_game_lobby_to_play)
}

/** Safe Args directions of nav_app's free game terms: on to the lobby once accepted. */
object FreeGameTermsDirections {
    fun afterAccept(): NavDirections = ActionOnlyNavDirections(R.id.action_free_game_terms_to_lobby)
}

/** Safe Args of the free game's menu sheet: where it was opened from (lobby, play). */
class FreeGameMenuDialogFragmentArgs(val origin: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = FreeGameMenuDialogFragmentArgs(bundle.getString("origin") ?: "lobby")
    }
}

/** Safe Args of the lost sheet (FreeGamePlayViewModel's result bundle). */
class FreeGameLostDialogFragmentArgs(
    val rewardId: String?,
    val securedAmount: String?,
    val participationsMultiplier: Int,
    val experientialParticipations: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = FreeGameLostDialogFragmentArgs(
            bundle.getString("rewardId"), bundle.getString("securedAmount"),
            bundle.getInt("participationsMultiplier"), bundle.getBoolean("experientialParticipations"),
        )
    }
}

/** Safe Args of the big win sheet: the amount, and whether it is the top prize. */
class FreeGameBigWinDialogFragmentArgs(val amount: String?, val topPrize: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = FreeGameBigWinDialogFragmentArgs(bundle.getString("amount"), bundle.getBoolean("top_prize"))
    }
}

/** Safe Args of the won sheet: the amount, the participations it multiplies, whether they are experiential draws. */
class FreeGameWonCashOutDialogFragmentArgs(val amount: String?, val participationsMultiplier: Int, val experientialParticipations: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = FreeGameWonCashOutDialogFragmentArgs(
            bundle.getString("amount"), bundle.getInt("participationsMultiplier"), bundle.getBoolean("experientialParticipations"),
        )
    }
}

/** Safe Args of the over-the-wallet-limit sheet: the amount won. */
class FreeGameWinExceedsDialogFragmentArgs(val amount: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = FreeGameWinExceedsDialogFragmentArgs(bundle.getString("amount").orEmpty())
    }
}
