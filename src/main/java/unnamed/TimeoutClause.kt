/*
 * Provides a select clause that fires after a delay. createClause wraps register, which the select
 * machinery calls to arm the timer when the clause is registered.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.SelectClause0
import kotlinx.coroutines.selects.SelectClause0Impl
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance

internal class TimeoutClause(private val delayMillis: Long) {
   private fun register(select: SelectInstance<*>, ignoredParam: Any?) {
      // A zero or negative delay selects immediately during registration and starts no timer.
      if (delayMillis <= 0L) {
         select.selectInRegistrationPhase(Unit)
      } else {
         // When the delay expires, the runnable tries to complete the select with this clause.
         val timeout: Runnable = Runnable { select.trySelect(this, Unit) }
         val context: CoroutineContext = (select as SelectImplementation<*>).context
         // The timer handle is disposed when the select completes, so a clause that loses the race
         // does not leave a pending timeout.
         select.disposeOnCompletion(
            context.delay.invokeOnTimeout(
               this.delayMillis, timeout, context
            )
         )
      }
   }

   @Suppress("UNCHECKED_CAST")
   fun createClause(): SelectClause0 {
      return SelectClause0Impl(
         this,
         TimeoutClause::register as (clauseObject: Any, select: SelectInstance<*>, param: Any?) -> Unit
      )
   }
}
