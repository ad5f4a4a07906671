package unnamed

import gr.dorberen.network_service.model.xtremepush.AvailableEvent
import gr.dorberen.network_service.model.xtremepush.EventAvailabilityApiRequest
import gr.dorberen.network_service.model.xtremepush.EventAvailabilityApiResponse
import gr.dorberen.network_service.model.xtremepush.FollowApiResponse

/**
 * Mapper between XtremePush API models and our domain models
 * Handles filtering and transformation of availability data
 */
class EventAvailabilityMapper {

    fun createAvailabilityRequest(appToken: String, eventIdsList: List<String>): EventAvailabilityApiRequest {
        // Only the id field is requested, for sportradar events whose external id is in
        // eventIdsList. An empty list gives an "in" filter with no values.
        val requestData = listOf("id")
        val queryFilters = listOf(
            listOf("external_type", "=", "sportradar"),
            listOf("external_id", "in", eventIdsList)
        )
        return EventAvailabilityApiRequest(
            appToken = appToken,
            select = requestData,
            condition = queryFilters
        )
    }

    /**
     * Maps XtremePush API response to our domain model
     *
     * @param apiResponse Raw response from XtremePush API
     * @return Availability model with the events that have an id
     */
    fun toAvailabilityResponse(apiResponse: EventAvailabilityApiResponse): AvailabilityModel {
        // The first argument is true whenever data is present, even if it is an empty list. A
        // missing success becomes false and a missing code becomes -1.
        return AvailabilityModel(
            apiResponse.data != null,
            success = apiResponse.success ?: false,
            code = apiResponse.code ?: -1,
            data = mapAvailableEvents(apiResponse.data)
        )
    }

    fun toFollowResponse(apiResponse: FollowApiResponse): FollowModel {
        return FollowModel(
            success = apiResponse.success ?: false,
            code = apiResponse.code ?: -1,
            message = apiResponse.message ?: ""
        )
    }

    /**
     * Filters and maps available event IDs
     * Only includes events that have non-null IDs
     *
     * @param apiData Raw event data from API
     * @return List of AvailabilityItem objects, empty when there is no data
     */
    private fun mapAvailableEvents(apiData: List<AvailableEvent>?): List<AvailabilityItem> {
        // Null data gives an empty list, the same result as a response with no events.
        return apiData
            ?.filter { it.id != null }
            ?.map { event ->
                val id = event.id
                // The filter above drops null ids before this point.
                AvailabilityItem(id!!)
            } ?: emptyList()
    }
}
