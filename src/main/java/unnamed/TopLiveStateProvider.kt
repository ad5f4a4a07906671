/*
 * Extends the imported interface with a method that supplies a pointer-input modifier node.
 */
package unnamed

interface TopLiveStateProvider : androidx.compose.ui.d.b {

    fun pointerInputModifierNode(): PointerInputModifierNode
}
