/*
 * Click callback that runs onClick and then calls configureModule on the menu state.
 */
package unnamed

class InvokeAndDismiss(
    private val onClick: () -> Unit,
    private val menuState: ContextMenuState,
) : () -> Unit {
    override fun invoke() {
        onClick()
        menuState.configureModule()
    }
}
