/*
 * Maps a status bitmask to flags, with each entry owning one bit from 1 to 128, so bits above 128
 * are ignored.
 */
package unnamed

import java.util.EnumSet

enum class DispenserStatus(val mask: Int) {
    LOCKOUT(128),
    LOW_REFILL(64),
    MECHANICAL_FAULT(32),
    LOW_BACKUP_BATTERY(16),
    INCOMPLETE_DISPENSE(8),
    WRONG_EKEY_DISTRIBUTOR_CODE(4),
    EKEY_COMMUNICATION_ERROR(2),
    NO_EOS_SIGNAL(1);
    companion object {
        @JvmStatic
        fun fromBitmask(bitmask: Int): EnumSet<DispenserStatus> {
            // Keeps each entry whose bit is set; a bitmask of 12 yields INCOMPLETE_DISPENSE (8)
            // and WRONG_EKEY_DISTRIBUTOR_CODE (4).
            return values()
                .filter { (it.mask and bitmask) != 0 }
                .toList()
                .let { statuses ->
                    if (statuses.isEmpty()) {
                        // EnumSet.copyOf throws on an empty collection, so a bitmask with no
                        // matching bits needs this branch.
                        EnumSet.noneOf(DispenserStatus::class.java)
                    } else {
                        EnumSet.copyOf(statuses)
                    }
                }
        }
    }
}
