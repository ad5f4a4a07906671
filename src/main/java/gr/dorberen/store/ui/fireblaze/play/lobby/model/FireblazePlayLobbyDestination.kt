package gr.dorberen.store.ui.fireblaze.play.lobby.model

import androidx.annotation.Keep

/**
 * The screens the Fireblaze play lobby can navigate to
 */
@Keep
enum class FireblazePlayLobbyDestination {
	/**
	 * The lobby's navigate call does nothing for this destination.
	 */
	BET_SUMMARY,

	BET_BUILDER,

	STATS,
}
