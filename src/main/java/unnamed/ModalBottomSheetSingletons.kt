/*
 * Holds both bottom-sheet bodies wrapped as composable lambda instances, under the same keys their
 * trace calls use; only lambda-2 is public.
 */
package unnamed

internal object ModalBottomSheetSingletons {
    private val `lambda-1`: (Composer, Int) -> Unit =
        ComposableLambdas.composableLambdaInstance(-1294623166, false, ModalBottomSheetLambda1) as (Composer, Int) -> Unit

    val `lambda-2`: (Composer, Int) -> Unit =
        ComposableLambdas.composableLambdaInstance(-91331245, false, ModalBottomSheetLambda2) as (Composer, Int) -> Unit
}
