package unnamed

import androidx.compose.runtime.Composer

/**
 * Applies updates to a node of type [T] through [composer].
 */
@JvmInline
value class ComposerUpdater<T>(val composer: Composer) {

    /**
     * Runs [block] on the node only while the composer is inserting.
     */
    fun sideEffect(block: T.() -> Unit) {
        // Runs only while the node is first inserted, never on recomposition.
        if (composer.inserting) {
            composer.apply<Unit, T>(Unit) { block() }
        }
    }

    /**
     * Remembers [value] and applies [block] with it when inserting or when it has changed.
     */
    fun <V> update(value: V, block: T.(V) -> Unit) {
        // Compares with the remembered value using equals. The new value is stored before block
        // runs.
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }
}
