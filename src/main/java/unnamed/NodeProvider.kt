package unnamed

import androidx.compose.ui.Modifier

/*
 * Provides a [Modifier.Node] through [createNode], with no-op defaults for [onStart] and [onStop].
 */
public interface NodeProvider {
    /**
     * Implementers override these hooks only when they need start or stop work.
     */
    public fun onStart(): Unit = Unit
    public fun onStop(): Unit = Unit
    public fun createNode(): Modifier.Node
}
