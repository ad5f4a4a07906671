/*
 * Modifier node holding a semantics lambda that updateProperties can swap.
 */
package unnamed

import androidx.compose.ui.Modifier

class SemanticsPropertiesModifier(
    private var properties: SemanticsScope.() -> Unit
) : Modifier.Node(), VerticalReportSwitcher {

    override fun T2() {
        super.T2()
        recompose(SemanticsKeys.Key) {
            (it as ParentSemanticsNode).clearSemantics()
            false
        }
    }

    fun updateProperties(properties: SemanticsScope.() -> Unit) {
        this.properties = properties
    }

    /**
     * Nodes reached through recompose with SemanticsKeys.Key apply their semantics to the scope
     * before the stored lambda runs, so the lambda's settings come last.
     */
    override fun configure(scope: SemanticsScope) {
        recompose(SemanticsKeys.Key) {
            (it as ParentSemanticsNode).applySemantics(scope)
            false
        }
        properties(scope)
    }
}
