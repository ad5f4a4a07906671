/*
 * Names the three play-and-get kinds, and @Keep keeps them intact under code shrinking.
 */
package gr.dorberen.store.domain.loyalty.playandget.entities

import androidx.annotation.Keep

@Keep
enum class PlayAndGetType {
    PLAYED, SCANNED, PLAYED_SCANNED
}
