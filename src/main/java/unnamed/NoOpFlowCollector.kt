/*
 * Ignores every emitted value, so collecting with it only runs the upstream work.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

object NoOpFlowCollector : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) = Unit
}
