/*
 * Wraps a measuring function as a Measurer that remembers the constraints, density value and
 * result of its last measurement.
 */
package unnamed

/**
 * Measures with [measureableFn], returning the cached result while the constraints and density
 * are unchanged.
 */
internal class MeasureCache(
    private val measureableFn: Density.(Constraints) -> MeasureResult
) : Measurer {
    private var constraints = Constraints()
    private var density = 0f
    private var lastResult: MeasureResult? = null

    override fun measure(
        density: Density,
        constraints: Constraints
    ): MeasureResult {
        // The first call always measures because lastResult is null; later, a change in
        // constraints or in the density's float value reruns measureableFn, e.g. density 2.0 then
        // 3.0 measures twice.
        if (lastResult == null ||
            this.constraints != constraints ||
            this.density != density.density
        ) {
            val current = constraints
            this.constraints = current
            this.density = density.density
            val result = measureableFn(density, constraints)
            lastResult = result
            return result
        }

        // Non-null here, since reaching this line needs an earlier call to have stored a result.
        return lastResult!!
    }
}
