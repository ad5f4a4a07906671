/*
 * Holds symbol statistics for three wheels under the keys w1, w2 and w3, each possibly null.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinSidebetsSymbolByWheel(
    val w1: RemotePowerspinSidebetsSymbolBooleanWheel?,
    val w2: RemotePowerspinSidebetsSymbolBooleanWheel?,
    val w3: RemotePowerspinSidebetsSymbolBooleanWheel?
)
