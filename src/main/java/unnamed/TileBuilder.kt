/*
 * Builds the tiles of a prize grid and fills them. Rank tiles start without a prize type, while
 * config tiles carry one each. assignPrizes copies the chosen prizes' type, background and bitmap
 * onto the tiles that still have none. Tile state lives in Compose mutable states, so the
 * assignment updates the existing tiles in place.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

class TileBuilder {

    // function to create initial rank tiles
    fun createRankTiles(
        rank: LoyaltyCoreRankUiItem?,
        clickable: Boolean
    ): List<Tile> {
        // Creates nine tiles with a null prize type. A null rank gives an empty icon and a plain
        // white gradient.
        return List(9) {
            Tile(
                rank?.icon ?: "",
                mutableStateOf<Int?>(null),
                mutableStateOf<Brush?>(rank?.gradientCard ?: Brush.verticalGradient(listOf(Color.White, Color.White))),
                isClickable = mutableStateOf(clickable)
            )
        }
    }

    // function to create LoyaltyPrizeType tiles
    fun createConfigTiles(config: List<LoyaltyPrizeType>): List<Tile> {
        return config.map {
            Tile(
                it.imgHistory,
                mutableStateOf<Int?>(it.type),
                mutableStateOf<Brush?>(
                    Brush.linearGradient(
                        listOf(
                            Color(it.startColor.convertToIntColor()),
                            Color(it.endColor.convertToIntColor())
                        )
                    )
                )
            )
        }
    }

    // function to assign prizes randomly
    fun assignPrizes(
        wonPrizeType: Int?,
        tiles: List<Tile>,
        prizes: List<Tile>
    ) {
        // Works on a copy so removals never touch the caller's prize list.
        val remaining = prizes.toMutableList()
        val chosenPrizes = mutableListOf<Tile>()

        // the won prize is left out of the fillers
        val wonPrize = remaining.firstOrNull { it.prizeType.value == wonPrizeType }
        wonPrize?.let { herz ->
            remaining.remove(herz)
        }

        var restTiles = 8

        // a prize of type 13 always gets a tile
        val blueStar = remaining.firstOrNull { it.prizeType.value == 13 }
        blueStar?.let { herz ->
            chosenPrizes.add(herz)
            remaining.remove(herz)
            // Seven fillers plus the type 13 prize keep the total at eight.
            restTiles = 7
        }

        val filler = if (remaining.size >= restTiles) {
            remaining.shuffled().take(restTiles)
        } else {
            // With too few distinct prizes, the draws repeat, e.g. seven draws from three. An
            // empty list makes random() throw.
            List(restTiles) { remaining.random() }
        }

        chosenPrizes.addAll(filler)

        // each chosen prize goes onto the next tile that has no prize yet
        chosenPrizes
            .shuffled()
            .forEach { prize ->
            val free = tiles.firstOrNull { it.prizeType.value == null }
            free?.let { slot ->
                slot.prizeType.value = prize.prizeType.value
                slot.background.value = prize.background.value
                slot.bitmap.value = prize.bitmap.value
            }
        }
    }

}
