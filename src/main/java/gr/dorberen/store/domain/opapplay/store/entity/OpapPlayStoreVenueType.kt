/*
 * Distinguishes the two kinds of venue a store can be.
 */
package gr.dorberen.store.domain.opapplay.store.entity

import androidx.annotation.Keep

@Keep
enum class OpapPlayStoreVenueType {
    PLAY_STORE,
    OPAP_STORE,
}
