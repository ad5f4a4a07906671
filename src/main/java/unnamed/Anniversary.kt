/*
 * Anniversary record with text, image, claim and set flags, user key, date and expiry.
 */
package unnamed

data class Anniversary(val text: String, val img: String, val claimed: Boolean, val set: Boolean, val userKey: String, val date: String, val isExpired: Boolean)
