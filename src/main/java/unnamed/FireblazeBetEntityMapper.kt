/*
 * Converts stored bet entities into wager wrapper objects, either from a plain list or from a
 * paging stream. Both public entry points drop entities whose betStatus is null before calling
 * toWrapper. toWrapper builds the wrapper and hands the stored bet to mapWager, which fans out to
 * the board, panel, draw and amount mappers. Missing nested data becomes empty lists, null fields
 * or zero amounts rather than a failure.
 */
package unnamed

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import gr.dorberen.store.data.fireblaze.model.FireblazeAmounts
import gr.dorberen.store.data.fireblaze.model.FireblazeBoard
import gr.dorberen.store.data.fireblaze.model.FireblazeDraws
import gr.dorberen.store.data.fireblaze.model.FireblazePanel
import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.data.fireblaze.model.FireblazeWagerWrapper
import gr.dorberen.store.data.model.RemoteBoard
import gr.dorberen.store.data.model.RemoteDraws
import gr.dorberen.store.data.model.RemotePanel
import gr.dorberen.store.data.model.RemoteWager
import gr.dorberen.store.data.model.RemoteWagerWinnings
import gr.dorberen.store.framework.db.entity.bet.BetEntity

class FireblazeBetEntityMapper {

    /**
     * mapNotNull plus betStatus?.let turns a status-less entity into null, so three entities with
     * one lacking a status yield two wrappers, in input order.
     */
    fun mapBetEntities(betEntityList: List<BetEntity>): List<WagerWrapperContract> =
        betEntityList.mapNotNull { entity -> entity.betStatus?.let { toWrapper(entity) } }

    /**
     * Entities without a betStatus are dropped here too, so toWrapper never throws on this path.
     */
    fun mapBetEntitiesAsync(betEntityList: PagingData<BetEntity>) =
        betEntityList.filter { it.betStatus != null }.map { toWrapper(it) }

    /**
     * Precondition: betStatus must be non-null, because the !! throws otherwise; both public
     * methods filter first. A null isFavorite counts as false.
     */
    private fun toWrapper(entity: BetEntity): WagerWrapperContract =
        FireblazeWagerWrapper(
            id = entity.id,
            date = entity.date,
            barcode = entity.barcode,
            status = entity.betStatus!!,
            wager = mapWager(
                remoteWager = entity.bet
            ),
            isFavorite = entity.isFavorite == true
        )

    /**
     * Every field tolerates a null remoteWager or inner wager. Only the first entry of
     * winningsList feeds the amounts, and any later entries are ignored.
     */
    private fun mapWager(remoteWager: RemoteWager?): FireblazeWager =
        FireblazeWager(
            boards = mapBoards(remoteWager?.wager?.boards),
            participatingDraws = mapDraws(remoteWager?.wager?.participatingDraws),
            cost = remoteWager?.wager?.cost,
            discount = remoteWager?.wager?.discount,
            amounts = mapAmounts(remoteWager?.winningsList?.firstOrNull())
        )

    /**
     * Each of gross, net and tax falls back to 0.0 on its own, so missing winnings give all-zero
     * amounts rather than nulls.
     */
    private fun mapAmounts(remoteWagerWinnings: RemoteWagerWinnings?): FireblazeAmounts =
        FireblazeAmounts(
            gross = remoteWagerWinnings?.totalAmounts?.gross ?: 0.0,
            net = remoteWagerWinnings?.totalAmounts?.net ?: 0.0,
            tax = remoteWagerWinnings?.totalAmounts?.tax ?: 0.0
        )

    private fun mapDraws(remoteDraws: RemoteDraws?): FireblazeDraws =
        FireblazeDraws(
            multipleDraws = remoteDraws?.multipleDraws,
            firstParticipatingDraw = remoteDraws?.firstDraw,
            firstParticipatingDrawDate = remoteDraws?.firstDrawTime,
            lastParticipatingDraw = remoteDraws?.lastDraw,
            lastParticipatingDrawDate = remoteDraws?.lastDrawTime
        )

    /**
     * A null board list maps to an empty list. Boards keep their order, and boardId, betType and
     * multipliers are copied as they are.
     */
    private fun mapBoards(remoteBoards: List<RemoteBoard>?): List<FireblazeBoard> =
        (remoteBoards ?: emptyList()).map {
            FireblazeBoard(
                it.boardId,
                it.betType,
                it.multipliers,
                mapPanels(it.panels)
            )
        }

    private fun mapPanels(remotePanels: List<RemotePanel>?): List<FireblazePanel> =
        (remotePanels ?: emptyList()).map {
            // quickPick is always null here; only the selection is carried over.
            FireblazePanel(
                quickPick = null,
                selection = it.selection
            )
        }

}
