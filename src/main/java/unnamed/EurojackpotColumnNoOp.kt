/*
 * Supplies a column-click callback that ignores every column it receives.
 */
package unnamed

import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotColumn

object EurojackpotColumnNoOp : (EurojackpotColumn) -> Unit {
    override fun invoke(column: EurojackpotColumn) {
        // no-op
    }
}
