/*
 * Contract for storing, removing and reading back PendingItem values.
 */
package unnamed

interface PendingHolder {

    fun setPending(value: PendingItem)

    fun removePending(value: PendingItem)

    fun getPending(): PendingItem
}
