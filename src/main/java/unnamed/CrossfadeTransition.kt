/*
 * Picks and runs the command that shows an image load's result in a view. Factory.create routes
 * each result: any result other than SuccessResult2, or a success whose data source is
 * CacheTier.MEMORY_CACHE, goes to the default command, and any other success gets a
 * CrossfadeTransition. Its execute builds CrossfadeParams from the target's current drawable and
 * the result's image, wraps them, and passes them to the target's success or error callback.
 * Non-positive durations are rejected when either class is built.
 */
package unnamed

/**
 * A [ResultCommand] that crossfades from the target's current drawable to the result image.
 *
 * If the result is from the memory cache, [Factory] uses the default command instead of a crossfade.
 */
class CrossfadeTransition(
    private val target: DrawableViewHolder,
    private val result: DependencyProvider2,
    val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean,
) : ResultCommand {

    /**
     * Also checked here, since the class is public and can be built without going through Factory.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun execute() {
        // A null image gives a null new drawable.
        val image = result.getImage()
        // Forced clearing of the old view is off only for a SuccessResult2 whose placeholder was
        // cached; an ErrorResult always turns it on.
        val crossfade = CrossfadeParams(
            oldDrawable = target.getDrawable(),
            newDrawable = if (image != null) ImageConverters.asDrawable(image, target.getView().getResources()) else null,
            useTransitionDrawable = result.getStateHolder().getWindowInsets(),
            durationMillis = durationMillis,
            forceClearOldViewIfDrawableIsNull = result !is SuccessResult2 || !result.isPlaceholderCached,
            preferExactIntrinsicSize = preferExactIntrinsicSize
        )
        // Only these two result types reach a target callback; any other result type passed in
        // produces no call.
        when (result) {
            is SuccessResult2 -> target.onSuccess(ImageConverters.wrapDrawable(crossfade))
            is ErrorResult -> target.onError(ImageConverters.wrapDrawable(crossfade))
        }
    }

    class Factory(
        private val durationMillis: Int = 200,
        private val preferExactIntrinsicSize: Boolean = false,
    ) : ResultCommand.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: DrawableViewHolder, result: DependencyProvider2): ResultCommand {
            if (result !is SuccessResult2) {
                return ResultCommand.Factory.DEFAULT.create(target, result)
            }

            return when {
                // For example, a success loaded from disk or network crossfades over 200 ms with
                // the default Factory settings.
                result.getDataSource() == CacheTier.MEMORY_CACHE -> {
                    ResultCommand.Factory.DEFAULT.create(target, result)
                }
                else -> {
                    CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
                }
            }
        }
    }
}
