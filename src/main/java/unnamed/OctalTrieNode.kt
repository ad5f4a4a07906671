/*
 * Subclass of IA3 built from the given node and eight fresh XL5 slots.
 */
package unnamed

internal class OctalTrieNode<K : Any, V>(node: QL5<K, V>) :
        IA3<K, V, K>(
            node,
            Array(8) { XL5() }
        )
