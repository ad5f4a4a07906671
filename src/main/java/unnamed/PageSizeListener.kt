package unnamed

/**
 * Listener notified when the page size changes.
 */
interface PageSizeListener {
    /**
     * @param pageSize the new page size
     */
    fun onPageSizeChanged(pageSize: Int)
}
