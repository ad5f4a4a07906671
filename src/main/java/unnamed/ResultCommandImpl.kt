/*
 * Wraps a result and a view holder so that execute() later sends success or error to the holder;
 * Factory builds instances.
 */
package unnamed

class ResultCommandImpl(
  private val target: DrawableViewHolder,
  private val result: DependencyProvider2,
) : ResultCommand {

  override fun execute() {
    // Binding the property to a local lets both branches smart-cast; any other result type
    // triggers no call.
    when (val result = result) {
      is SuccessResult2 -> target.onResult(result.windowInsets)
      is ErrorResult -> target.onError(result.windowInsets)
    }
  }

  class Factory : ResultCommand.Factory {

    override fun create(
      target: DrawableViewHolder,
      result: DependencyProvider2,
    ): ResultCommand = ResultCommandImpl(
      target = target,
      result = result,
    )
  }
}
