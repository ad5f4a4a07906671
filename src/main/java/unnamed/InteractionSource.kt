package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Interactions are exposed only as a read-only Flow here.
 */
interface InteractionSource {
    /**
     * The [Interaction]s of this source.
     */
    val interactions: Flow<Interaction>
}
