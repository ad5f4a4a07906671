package unnamed

import kotlin.coroutines.Continuation

/**
 * Arity comes from the constructor. The completion is handed on to CompletionContinuation
 * unchanged.
 */
abstract class ContinuationLambda(
    override val arity: Int,
    completion: Continuation<Any?>?,
) : CompletionContinuation(completion), ArityFunction<Any?> {

    override fun toString(): String {
        // Without a completion this is the bare lambda, so render its signature
        if (completion == null) {
            return LambdaRenderer.renderLambdaToString(this)
        }
        return super.toString()
    }
}
