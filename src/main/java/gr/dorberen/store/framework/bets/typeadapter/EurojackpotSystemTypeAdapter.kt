/*
 * Moshi adapter that converts EurojackpotSystem values to and from their type strings. Reading
 * never yields null: a null or unmatched string maps to NoEurojackpotSystem. Writing returns the
 * value's type string, or null for a null value.
 */
package gr.dorberen.store.framework.bets.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import gr.dorberen.store.domain.betting.play.entity.EurojackpotSystem

class EurojackpotSystemTypeAdapter {
    @FromJson
    fun fromEurojackpotSystem(value: String?): EurojackpotSystem {
        // Exact string comparison runs over the ten listed systems. For example, a string equal to
        // EurojackpotSystem23.type returns that object, and any other string falls back to
        // NoEurojackpotSystem.
        return when{
            value == EurojackpotSystem.EurojackpotSystem12.type -> EurojackpotSystem.EurojackpotSystem12
            value == EurojackpotSystem.EurojackpotSystem13.type -> EurojackpotSystem.EurojackpotSystem13
            value == EurojackpotSystem.EurojackpotSystem14.type -> EurojackpotSystem.EurojackpotSystem14
            value == EurojackpotSystem.EurojackpotSystem15.type -> EurojackpotSystem.EurojackpotSystem15
            value == EurojackpotSystem.EurojackpotSystem23.type -> EurojackpotSystem.EurojackpotSystem23
            value == EurojackpotSystem.EurojackpotSystem24.type -> EurojackpotSystem.EurojackpotSystem24
            value == EurojackpotSystem.EurojackpotSystem25.type -> EurojackpotSystem.EurojackpotSystem25
            value == EurojackpotSystem.EurojackpotSystem34.type -> EurojackpotSystem.EurojackpotSystem34
            value == EurojackpotSystem.EurojackpotSystem35.type -> EurojackpotSystem.EurojackpotSystem35
            value == EurojackpotSystem.EurojackpotSystem45.type -> EurojackpotSystem.EurojackpotSystem45
            else -> EurojackpotSystem.NoEurojackpotSystem
        }
    }

    @ToJson
    fun toEurojackpotSystem(value: EurojackpotSystem?): String? {
        // This reads the value's own type property, so any EurojackpotSystem value, whether listed
        // above or not, is written as its type string.
        return value?.type
    }
}
