/*
 * Three mission Kino variants: KINO, KINO_BONUS and KINO_PARA1, kept by @Keep.
 */
package gr.dorberen.store.domain.loyalty.missions.entities

import androidx.annotation.Keep

@Keep
enum class MissionKinoType {
    KINO,
    KINO_BONUS,
    KINO_PARA1
}
