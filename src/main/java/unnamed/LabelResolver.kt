/*
 * Contract for producing a label string inside a composable context.
 */
package unnamed

import androidx.compose.runtime.Composable

interface LabelResolver {
    @Composable
    fun resolve(): String
}
