package unnamed

/** The follow push's answer to a follow or unfollow (EventAvailabilityMapper.toFollowResponse). */
data class FollowModel(
    val success: Boolean,
    val code: Int,
    val message: String,
)
