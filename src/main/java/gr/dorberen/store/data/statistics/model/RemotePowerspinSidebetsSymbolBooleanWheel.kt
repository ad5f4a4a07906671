/*
 * Holds the two symbol-wheel statistics nested under the keys symbolTrue and symbolFalse, both
 * nullable.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinSidebetsSymbolBooleanWheel(
    val symbolTrue: RemotePowerspinSidebetsSymbolWheel?,
    val symbolFalse: RemotePowerspinSidebetsSymbolWheel?
)
