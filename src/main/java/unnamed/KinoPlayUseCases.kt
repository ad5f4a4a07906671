package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoParityType

/** Clears a Kino numbers coupon: numbers, systems, KINO Bonus, C2W. */
class ClearKinoBetUseCase {
    fun clear(bet: KinoBet) {
        bet.numbers.clear()
        bet.systems.clear()
        bet.kinoBonus = false
        bet.kinoC2W = false
        bet.quickPick = false
    }
}

/** Checks or unchecks the system of [size] numbers. */
class UpdateKinoSystemSelectionUseCase {
    fun updateSystemSelection(bet: KinoBet, systemId: Int, size: Int) {
        if (bet.systems.contains(size)) bet.systems.remove(size) else bet.systems.add(size)
        bet.systems.sort()
        bet.quickPick = false
    }
}

/** A quick pick of the parity side bet. */
class RandomKinoParityBetUseCase {
    fun execute(bet: KinoBet) {
        bet.quickPick = true
        bet.parity = KinoParityType.entries.random()
    }
}

/** Clears the parity side bet. */
class KinoBetResetter {
    fun execute(bet: KinoBet) {
        bet.quickPick = false
        bet.parity = null
    }
}

/** A parity tapped on the statistics: it becomes the bet's parity. */
class ChangeKinoParityBetUseCase {
    fun execute(bet: KinoBet, parityType: KinoParityType) {
        bet.quickPick = false
        bet.parity = parityType
    }
}

/** A parity tapped: chosen, or dropped when it was the chosen one. */
class UpdateKinoParityBetUseCase {
    fun execute(bet: KinoBet, parityType: KinoParityType) {
        bet.quickPick = false
        bet.parity = if (bet.parity == parityType) null else parityType
    }
}

/** Clears the columns side bet. */
class ClearKinoColumnsBetUseCase {
    fun clear(bet: KinoBet) {
        bet.quickPick = false
        bet.columns.clear()
    }
}

/** A column tapped: added, or removed when it was in the bet. */
class UpdateKinoColumnsBetUseCase {
    fun update(bet: KinoBet, number: Int) {
        bet.quickPick = false
        if (bet.columns.contains(number)) bet.columns.remove(number) else bet.columns.add(number)
        bet.columns.sort()
    }
}
