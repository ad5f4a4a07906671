package unnamed

import gr.dorberen.store.domain.game.OpapGame

/** The game of a draws-service game id ("1100" is KINO); null for an id no game has. */
fun opapGameOf(gameId: String): OpapGame? = OpapGame.entries.firstOrNull { it.gameId == gameId }
