/*
 * A single check of whether a group code matches, with the rule left to implementers.
 */
package unnamed

interface GroupCodeMatcher {
    fun matches(groupCode: String): Boolean
}
