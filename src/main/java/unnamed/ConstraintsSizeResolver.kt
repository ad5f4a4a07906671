/*
 * Creates one ConstraintsSizeResolver and keeps it across recompositions through remember.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberConstraintsSizeResolver(): ConstraintsSizeResolver {
    return remember { ConstraintsSizeResolver() }
}
