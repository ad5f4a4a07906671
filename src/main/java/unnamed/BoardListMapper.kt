package unnamed

import gr.dorberen.store.data.model.RemoteBoard
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotColumn

/** A Eurojackpot wager's boards as columns: the first panel holds the main numbers, the second the extra ones. */
object BoardListMapper {
    fun mapBoards(boards: List<RemoteBoard>?): List<EurojackpotColumn> =
        boards.orEmpty().map { board ->
            EurojackpotColumn().apply {
                normalNumbers = board.panels?.getOrNull(0)?.selection.orEmpty().toMutableList()
                specialNumbers = board.panels?.getOrNull(1)?.selection.orEmpty().toMutableList()
                quickPick = board.quickPick == true
            }
        }
}
