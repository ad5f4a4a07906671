/*
 * Maps remote draw responses to draw records, dropping responses whose status equals "active"
 * exactly, as well as any the mapper turns into null.
 */
package unnamed

import gr.dorberen.store.data.draws.model.RemoteDrawResponse

class RemoteDrawListMapper(
    private val drawMapper: DrawResponseMapper,
) {
    fun mapNonActiveDraws(response: List<RemoteDrawResponse>): List<DrawRecord> {
        return response
            .filter { it.status != ACTIVE }
            .mapNotNull { drawMapper.map(it) }
    }

    companion object {
        private const val ACTIVE = "active"
    }
}
