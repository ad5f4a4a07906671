/*
 * Root of a sealed hierarchy whose serialization goes through SealedPayloadSerializer.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = SealedPayloadSerializer::class)
sealed class SealedPayload
