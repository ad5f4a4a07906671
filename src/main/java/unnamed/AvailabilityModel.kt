/*
 * Value holder for an availability response. Its four constructor values are stored once in init
 * and three have getters, while data is reached only through equals, hashCode and toString.
 */
package unnamed

public class AvailabilityModel(showIcon: Boolean, success: Boolean, code: Int, data: List<AvailabilityItem>?) {
    private val showIcon: Boolean
    private val success: Boolean
    private val code: Int
    private val data: List<AvailabilityItem>?
    
    init {
        this.showIcon = showIcon
        this.success = success
        this.code = code
        this.data = data
    }
    
    public fun getCode(): Int {
        return code
    }
    
    public fun getSuccess(): Boolean {
        return success
    }
    
    public fun getShowIcon(): Boolean {
        return showIcon
    }
    
    /**
     * Data uses List equality, so two null lists match, and two lists match when their elements
     * are equal in order.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AvailabilityModel) {
            return false
        }
        if (code != other.code) {
            return false
        }
        if (showIcon != other.showIcon) {
            return false
        }
        if (success != other.success) {
            return false
        }
        if (data != other.data) {
            return false
        }
        return true
    }
    
    /**
     * Mixes the same four fields that equals compares, with a multiplier of 31, so equal models
     * hash alike. Example: showIcon true (1231), success false (1237), code 0 and data null give
     * 1231, then 39398, 1221338 and 37861478.
     */
    public override fun hashCode(): Int {
        var result = showIcon.hashCode()
        result = 31 * result + success.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + (if (data == null) 0 else data.hashCode())
        return result
    }
    
    public override fun toString(): String {
        return "XtremePushEventAvailabilityModel(showIcon=" + showIcon + ", success=" + success + ", code=" + code + ", data=" + data + ")"
    }
}
