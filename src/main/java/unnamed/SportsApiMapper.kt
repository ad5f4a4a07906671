/*
 * Maps each contentId to its drilldownTagId; for a repeated contentId, the last one wins.
 */
package unnamed

import gr.dorberen.network_service.model.cms_models.SportsApi

class SportsApiMapper {
    fun toValueMap(
        apiResponse: List<SportsApi>,
    ): Map<Int, Int> = apiResponse.associate { sportsApi ->
        Pair(sportsApi.contentId, sportsApi.drilldownTagId)
    }
}
