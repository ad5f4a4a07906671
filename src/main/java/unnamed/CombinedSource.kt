/*
 * Joins BaseSource with CoroutineScope, so implementers must also supply a coroutine context.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

interface CombinedSource : BaseSource, CoroutineScope
