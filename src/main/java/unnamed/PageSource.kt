/*
 * Fetches a list of GroupInfo for a given, possibly null, offset.
 */
package unnamed

internal interface PageSource {
	fun fetchPage(currentOffset: Int?): List<GroupInfo>
}
