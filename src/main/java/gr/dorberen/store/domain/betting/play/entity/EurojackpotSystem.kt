/*
 * Catalogue of Eurojackpot system plays. Each entry carries its code string, which is null for the
 * plain play, plus the count of numbers selected and the number of columns it produces.
 */
package gr.dorberen.store.domain.betting.play.entity

import androidx.annotation.Keep

@Keep
enum class EurojackpotSystem(
    val type: String?,
    val selections: Int,
    val totalProducedColumns: Int
) {
    NoEurojackpotSystem(null, 5, 1),
    EurojackpotSystem12("12", 15, 118),
    EurojackpotSystem13("13", 13, 54),
    EurojackpotSystem14("14", 12, 38),
    EurojackpotSystem15("15", 11, 22),
    EurojackpotSystem23("23", 10, 51),
    EurojackpotSystem24("24", 10, 14),
    EurojackpotSystem25("25", 9, 30),
    EurojackpotSystem34("34", 9, 9),
    EurojackpotSystem35("35", 8, 6),
    EurojackpotSystem45("45", 7, 5),
}
