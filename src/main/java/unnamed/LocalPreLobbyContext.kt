package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** The pre-lobby flow's context, provided by PreLobbyNavHost; reading it elsewhere throws. */
val LocalPreLobbyContext = staticCompositionLocalOf<PreLobbyContext> { error("no PreLobbyContext provided") }
