/*
 * Recomputes every systems board item from the Kino bet's picked numbers and chosen systems,
 * mutating the items in place.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet

class SystemsBoardUpdater {

    fun updateSystemsBoard(
        bet: KinoBet,
        systemsBoard: List<SystemsBoardItem>
    ): List<SystemsBoardItem> {

        // When no numbers are picked, every item resets.
        if (bet.numbers.isEmpty()) {
            systemsBoard.forEach {
                it.reset()
            }
        } else {
            val selectedCount = bet.numbers.size
            systemsBoard.forEach { item ->
                val systemType = item.systemType

                // Branch order matters. For example, with 5 numbers and systems {3}, item 5
                // becomes enabled and unchecked, item 6 resets, item 3 is selected and item 4
                // becomes disabled and checked.
                when {
                    systemType == selectedCount -> {
                        item.updateState(
                            isEnabled = true,
                            isChecked = false
                        )
                    }

                    systemType > selectedCount -> {
                        item.reset()
                    }

                    bet.systems.contains(systemType) -> {
                        item.select()
                    }

                    else -> {
                        item.updateState(
                            isEnabled = false,
                            isChecked = true
                        )
                    }
                }
            }
        }
        // The same list instance is returned, not a copy.
        return systemsBoard
    }
}
