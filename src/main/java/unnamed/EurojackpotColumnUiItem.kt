/*
 * Display data for one Eurojackpot column, keeping the domain column alongside.
 */
package unnamed

import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotColumn

data class EurojackpotColumnUiItem(
    val numbers: List<SelectionOption>,
    val system: String?,
    val cost: String,
    val column: EurojackpotColumn,
)
