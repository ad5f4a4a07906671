/*
 * Adapts Dismissible2 to ResettableState: ready means dismissible, and reset dismisses.
 */
package unnamed

class DataSourceDelegate(private val dataSource: Dismissible2) : ResettableState {
    override fun isReady(): Boolean = dataSource.isDismissible()
    override fun reset() = dataSource.dismiss()
}
