/*
 * On each consume, hands scope.k(InsetsModifierLocal) to the subclass's modifyInsets, stores the
 * result, and serves it as value under that same key. The stored insets start at all zeros.
 */
package unnamed

sealed class ModifierLocalInsets : ScopeConsumer, yX2<Insets2> {
    private val insetsState = k(Insets2(0, 0, 0, 0))

    private val insets: Insets2 get() = insetsState.value

    private fun setInsets(value: Insets2) {
        insetsState.value = value
    }

    override fun consume(scope: zX2) {
        setInsets(modifyInsets(scope.k(InsetsModifierLocal)))
    }

    abstract fun modifyInsets(modifierLocalInsets: Insets2): Insets2

    override val value: Insets2
        get() = insets
    override val key: zY3<Insets2>
        get() = InsetsModifierLocal
}
