package unnamed

import gr.dorberen.network_service.model.reusable.Action
import gr.dorberen.network_service.model.reusable.ApiError

/**
 * Basic model for bet lock
 * @param betId bet id
 */
class BetLockModel(
    private val betId: String?,
    val status: BetLockStatus?,
    val delay: Int?,
    private val actions: List<Action>,
    private val errors: List<ApiError>
) {
    /**
     * checks of if two models are the same
     */
    override fun equals(other: Any?): Boolean {
        // All five fields count, including the private ones. The lists compare by content.
        if (this === other) return true
        if (other !is BetLockModel) return false
        if (betId != other.betId) return false
        if (status != other.status) return false
        if (delay != other.delay) return false
        if (actions != other.actions) return false
        if (errors != other.errors) return false
        return true
    }

    /**
     * @return hash code for this model
     */
    override fun hashCode(): Int {
        // A null betId hashes to 0 through Kotlin's nullable hashCode, matching the ?: 0 used
        // below.
        var result = betId.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (delay?.hashCode() ?: 0)
        result = 31 * result + actions.hashCode()
        result = 31 * result + errors.hashCode()
        return result
    }

    /**
     * @return toString for this model
     */
    override fun toString(): String {
        // Includes the private betId, actions and errors.
        return "BetLockModel(betId=$betId, status=$status, delay=$delay, actions=$actions, errors=$errors)"
    }
}
